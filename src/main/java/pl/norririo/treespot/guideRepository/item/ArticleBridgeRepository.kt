/*
 * Loads articles from the guide database through GuideItemLoader, mapping each row's shared
 * columns and the attributes collected by the interferer to an Article. getArticle builds a query
 * for a single id and passes it through getArticles, so both paths map rows the same way.
 */
package pl.norririo.treespot.guideRepository.item

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class ArticleBridgeRepository internal constructor(
    private val loader: GuideItemLoader = GuideItemLoader()
) : ArticleRepository {

    /**
     * Only the first matching row is used, and the result is null when no row has the id.
     */
    override suspend fun getArticle(id: ItemId, requestInterferer: ((PrimitivesModifier) -> Unit)?): Article? =
        getArticles(ItemSqlBuilder().withSimple().filterById { FilterOption.EQ(it, id) }.buildSql(), requestInterferer)
            .firstOrNull()

    override suspend fun getArticles(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)?): List<Article> =
        loader.load(sql, requestInterferer) {
            // thumbPhotoId takes the photo_id column through Row.photoId.
            Article(id = id, name = name, categoryId = categoryId, thumbPhotoId = photoId, customAttributes = attributes)
        }
}
