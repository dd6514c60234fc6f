/*
 * Events the search POI widget reacts to: the cloud being shown, a request to hide it, and a
 * loaded search POI.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi

sealed class SearchPoiMarkersEvent {
    object CloudShowed : SearchPoiMarkersEvent()
    object HidingCloudRequested : SearchPoiMarkersEvent()
    class SearchPoiLoaded(val mapRoutePoi: MapRoutePoi) : SearchPoiMarkersEvent()
}
