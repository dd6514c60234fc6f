/*
 * Offers fixed route-endpoint choices while the search box is empty and leaves typed queries to
 * other sources.
 */
package pl.norririo.componentMainMap.features.findRoute.findRouteSearchSource

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource

class FindRouteSearchSource : SearchSource {

    /**
     * The limit is ignored: an empty clause always gets exactly these two entries, in this order,
     * and any other text gets none.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
        if (clause.isEmpty())
            listOf(SearchNavigationResult.Location.MyLocation, SearchNavigationResult.SelectFromMap)
        else
            emptyList()
}
