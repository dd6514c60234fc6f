/*
 * Search source for places: each query loads the places matching the clause, lets the Limit work
 * on them, and maps each one to a result with its position and its category's icon.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace

/**
 * Unlike the article source, it needs no fallback picture, because every result shows a category
 * icon.
 */
class PlaceSearchSource(private val placeRepository: PlaceRepository) : SearchSource {

    /**
     * The photo is the SMALL icon URL built from the place's categoryId, never a picture of the
     * place itself.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
        limit.apply(placeRepository.getPlaces(searchSql(CategoryType.PLACE, clause)))
            .map { SearchResultPlace(it.id, it.name, it.position, Photo.Url(UrlProvider.getCategoryIconUrl(it.categoryId, ImageSize.SMALL))) }

    /**
     * Each create() call returns a new source over the same repository.
     */
    class Factory(private val placeRepository: PlaceRepository) : SourceFactory {
        override fun create(): SearchSource = PlaceSearchSource(placeRepository)
    }
}
