/*
 * Holds a news entry for display: title, intro, HTML description, multimedia and optional
 * category, with nullable add and modify dates that satisfy Dated.
 */
package pl.norririo.treespot.guideCommon.news

import java.util.Date
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

data class NewsDetail(
    val id: ItemId,
    val title: String,
    val intro: String,
    val description: HtmlDescription,
    val multimedia: List<ItemMultimedia>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    val categoryId: Int?
) : Dated
