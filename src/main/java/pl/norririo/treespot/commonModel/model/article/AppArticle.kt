/*
 * Wraps an Article, delegating BaseItem to it, and adds a mutable showDate flag.
 */
package pl.norririo.treespot.commonModel.model.article

import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.BaseItem

data class AppArticle(
    val article: Article,
    var showDate: Boolean = false,
) : BaseItem by article
