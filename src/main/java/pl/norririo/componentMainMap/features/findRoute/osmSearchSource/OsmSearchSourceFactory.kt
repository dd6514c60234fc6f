/*
 * Creates OsmSearchSource instances that share the injected repository, with a new source on each
 * create call.
 */
package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import pl.norririo.treespot.mapServices.locationFinder.Province

class OsmSearchSourceFactory(
    private val osmRepository: OsmRepository
) : SourceFactory {
    /**
     * Every source produced gets Province.Zachodniopomorskie, so changing the searched region
     * means changing this argument.
     */
    override fun create(): SearchSource =
        OsmSearchSource(
            osmRepository = osmRepository,
            province = Province.Zachodniopomorskie
        )
}
