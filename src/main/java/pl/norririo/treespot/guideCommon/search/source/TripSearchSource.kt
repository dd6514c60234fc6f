/*
 * Search source for trips: each query loads the trips matching the clause, lets the Limit work on
 * them, and maps each trip to a result showing its category icon.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class TripSearchSource(private val tripRepository: TripRepository) : SearchSource {

    /**
     * The trailing lambda adds withTripAttributes to the builder from searchSql; the other sources
     * don't use that step. getCategoryPhoto gives the SMALL icon, whether or not the trip has a
     * photo.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
        limit.apply(tripRepository.getTrips(searchSql(CategoryType.TRIP, clause) { withTripAttributes() }))
            .map { SearchResultTrip(it.id, it.name, it.getCategoryPhoto(ImageSize.SMALL)) }

    /**
     * Each create() call returns a new source over the same repository.
     */
    class Factory(private val tripRepository: TripRepository) : SourceFactory {
        override fun create(): SearchSource = TripSearchSource(tripRepository)
    }
}
