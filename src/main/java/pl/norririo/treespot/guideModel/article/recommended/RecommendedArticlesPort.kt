/*
 * Declares the navigation requests a recommended-articles screen sends to its host.
 */
package pl.norririo.treespot.guideModel.article.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

interface RecommendedArticlesPort {
    fun startArticleDetail(itemId: ItemId)
    fun openAboutTheRegion()
    fun openArticles()
}
