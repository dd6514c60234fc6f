/*
 * Produces a fresh FindRouteSearchSource on every create call; the factory takes no arguments and
 * holds no state.
 */
package pl.norririo.componentMainMap.features.findRoute.findRouteSearchSource

import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

class FindRouteSearchSourceFactory() : SourceFactory {
    override fun create(): SearchSource =
        FindRouteSearchSource()
}
