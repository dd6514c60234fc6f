/*
 * Turns typed text into place results from the repository, passing the fixed province and the
 * device's last known position, if any. Each returned LocationResult is wrapped as an
 * OsmSearchResult.
 */
package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.coroutineLocation.provider.getLastSavedLocation
import pl.norririo.library.coroutineLocation.provider.lastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import pl.norririo.treespot.mapServices.locationFinder.Province

class OsmSearchSource(
    private val osmRepository: OsmRepository,
    private val province: Province
) : SearchSource {

    /**
     * The limit is not forwarded, so the result count is whatever the repository returns. If
     * neither location lookup is a Success, the position passed is null.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
        if (clause.isEmpty())
            /**
             * Empty input yields nothing here, the reverse of FindRouteSearchSource, which answers
             * only empty input.
             */
            emptyList()
        else
            osmRepository.query(
                clause,
                // Prefer the cached location, fall back to the last saved one
                ((lastCachedLocation as? LocationState.Success)
                    ?: (getLastSavedLocation() as? LocationState.Success))?.location?.toLatLng(),
                province
            ).map(::OsmSearchResult)
}
