/*
 * Reads articles of the guide, one by its id or many by a built SQL query; an optional
 * requestInterferer may add values (such as putDateAdd) to each row's attributes as it is read.
 */
package pl.norririo.treespot.guideCommon.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface ArticleRepository {
    suspend fun getArticle(id: ItemId, requestInterferer: ((PrimitivesModifier) -> Unit)? = null): Article?

    suspend fun getArticles(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)? = null): List<Article>
}
