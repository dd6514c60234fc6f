/*
 * Search source for articles, used by the search library. Each query loads the articles matching
 * the clause from the repository, lets the Limit work on that list, and turns each one into a
 * result with a small picture. The Factory builds a new source around the same repository and
 * fallback picture.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle

// Articles found by name; an article without a picture shows articleImageUrl.
class ArticleSearchSource(
    private val articleRepository: ArticleRepository,
    private val articleImageUrl: Photo
) : SearchSource {

    /**
     * The repository gets the whole query for the ARTICLE category and the clause. limit.apply
     * receives the loaded list, and only what it returns is mapped to SearchResultArticle through
     * getPhoto, with SMALL size and articleImageUrl as the fallback.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
        limit.apply(articleRepository.getArticles(searchSql(CategoryType.ARTICLE, clause)))
            .map { SearchResultArticle(it.id, it.name, it.getPhoto(ImageSize.SMALL, articleImageUrl)) }

    /**
     * Gives the search library new sources; each create() call returns a new ArticleSearchSource
     * sharing this repository and fallback photo.
     */
    class Factory(
        private val articleRepository: ArticleRepository,
        private val articleImageUrl: Photo
    ) : SourceFactory {
        override fun create(): SearchSource = ArticleSearchSource(articleRepository, articleImageUrl)
    }
}
