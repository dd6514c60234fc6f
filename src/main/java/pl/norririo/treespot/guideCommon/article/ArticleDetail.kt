/*
 * Bundles an Article with its HTML description, parent id, the categories it is in, multimedia,
 * add and modify dates and parameter values. Its dateAdd is a separate value, not read from
 * article.dateAdd.
 */
package pl.norririo.treespot.guideCommon.article

import java.util.Date
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

data class ArticleDetail(
    val article: Article,
    val description: HtmlDescription,
    val parentId: ItemId,
    val inCategories: List<Category.Child>,
    val multimedia: List<ItemMultimedia>,
    val dateAdd: Date?,
    val dateModify: Date?,
    val params: List<ParameterValue>
)
