/*
 * Declares suspending app article lookups, one by item id and many by raw SQL, each taking an
 * optional callback that can adjust the request's primitives.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface AppArticleRepository {

    suspend fun getArticle(id: ItemId, requestInterferer: ((PrimitivesModifier) -> Unit)? = null): AppArticle?

    suspend fun getArticles(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)? = null
    ): List<AppArticle>
}
