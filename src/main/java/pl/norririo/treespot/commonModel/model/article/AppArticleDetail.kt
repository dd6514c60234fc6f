/*
 * Combines an AppArticle with its HTML description, parent id, categories, multimedia, dates and
 * parameter values. Photographed and Named are delegated to the wrapped article, while Dated and
 * Parametrized come from properties declared here.
 */
package pl.norririo.treespot.commonModel.model.article

import java.util.Date
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

/**
 * Generated equality compares all eight properties, including the article's mutable showDate flag,
 * so toggling that flag changes equality and hash.
 */
data class AppArticleDetail(
    val article: AppArticle,
    val description: HtmlDescription,
    val parentId: ItemId,
    val inCategories: List<Category.Child>,
    val multimedia: List<ItemMultimedia>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
) : Photographed by article, Named by article, Dated, Parametrized
