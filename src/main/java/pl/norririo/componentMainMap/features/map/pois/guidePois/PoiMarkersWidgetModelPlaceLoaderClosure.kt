package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.treespot.commonModel.model.place.AppPlace

// Passes loaded places on to the model's onPlacesLoaded.
internal class PoiMarkersWidgetModelPlaceLoaderClosure(
    private val receiver: PoiMarkersWidgetModel
) : suspend (List<AppPlace>) -> Unit {
    /**
     * Suspends until onPlacesLoaded returns, and passes the list as is, empty lists included.
     */
    override suspend fun invoke(list: List<AppPlace>) {
        receiver.onPlacesLoaded(list)
    }
}
