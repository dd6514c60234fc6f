/*
 * Keeps loaded events and places plus the selected marker, and turns the items into route points
 * for clustering.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.componentMainMap.features.map.pois.PoiFactory
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace

data class PoiMarkersState(
    val eventPois: List<AppEvent> = emptyList(),
    val placePois: List<AppPlace> = emptyList(),
    val selectedMarker: Pair<Marker, MapRoutePoi>? = null
) {
    /**
     * Built once per state instance on first read, with events before places and all in group
     * "pois". Each copy is a new instance, so it rebuilds the list.
     */
    val itemsToCluster: List<MapRoutePoi> by lazy {
        eventPois.map {
            PoiFactory.from(it, "pois")
        } + placePois.map {
            PoiFactory.from(it, "pois")
        }
    }
}
