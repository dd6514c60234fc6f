/*
 * Declares one suspending lookup that turns an item id into a single app-level article detail.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class AppArticleDetailRepositoryImpl(
    private val articleDetailRepository: ArticleDetailRepository
) : AppArticleDetailRepository {

    override suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail {
        // Fetches the shared detail by id. The unqualified names below resolve against that detail
        // through run's receiver, so every field is copied across as it is, and only the nested
        // article is wrapped in AppArticle.
        return articleDetailRepository.getArticleDetail(itemId).run {
            AppArticleDetail(
                article = AppArticle(
                    article = article
                ),
                description = description,
                parentId = parentId,
                inCategories = inCategories,
                multimedia = multimedia,
                dateAdd = dateAdd,
                dateModify = dateModify,
                params = params
            )
        }
    }
}
