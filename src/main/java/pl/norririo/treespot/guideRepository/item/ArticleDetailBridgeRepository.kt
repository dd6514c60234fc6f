/*
 * Assembles an ArticleDetail from the article row together with the item's full row, categories,
 * multimedia and parameter values taken from GuideItemDetails. Each part comes from a separate
 * suspend call, and the calls run one after another.
 */
package pl.norririo.treespot.guideRepository.item

import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class ArticleDetailBridgeRepository internal constructor(
    private val articles: ArticleRepository = ArticleBridgeRepository(),
    private val details: GuideItemDetails = GuideItemDetails()
) : ArticleDetailRepository {

    override suspend fun getArticleDetail(itemId: ItemId): ArticleDetail {
        // A missing article throws IllegalStateException instead of returning null, so callers
        // must handle the exception.
        val article = articles.getArticle(itemId) ?: error("No article $itemId in the guide database")
        // details.item throws in the same way when the item row is missing.
        val item = details.item(itemId)
        // A null dateModify falls back to dateAdd, so an item that was never modified reports its
        // add date as its modify date.
        return ArticleDetail(
            article = article,
            description = HtmlDescription(item.description),
            parentId = ItemId(item.parentId),
            inCategories = details.categories.getCategoriesOf(itemId),
            multimedia = details.multimedia.get(itemId),
            dateAdd = item.dateAdd,
            dateModify = item.dateModify ?: item.dateAdd,
            params = details.parameters.getValuesForItem(itemId)
        )
    }
}
