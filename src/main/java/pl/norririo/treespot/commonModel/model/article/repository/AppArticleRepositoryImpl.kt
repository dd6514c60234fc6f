/*
 * Implements article lookups by delegating to the shared article repository. It forwards the id or
 * raw SQL and the optional callback unchanged, then wraps each result in AppArticle.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppArticleRepositoryImpl(
    private val articleRepository: ArticleRepository
) : AppArticleRepository {

    override suspend fun getArticle(
        id: ItemId,
        requestInterferer: ((PrimitivesModifier) -> Unit)?
    ): AppArticle? {
        return articleRepository.getArticle(
            id = id,
            requestInterferer = requestInterferer
        )?.let { AppArticle(article = it) }
    }

    override suspend fun getArticles(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)?
    ): List<AppArticle> {
        return articleRepository.getArticles(
            sql = sql,
            requestInterferer = requestInterferer
        ).map { AppArticle(article = it) }
    }
}
