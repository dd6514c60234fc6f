/*
 * Turns results into search POI state: each result copies the last state, so any other fields
 * carry over unchanged.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.architecture.result.ViewResult

sealed class SearchPoiMarkersResult : ViewResult<SearchPoiMarkersState> {

    class SearchPoiLoaded(private val poi: MapRoutePoi) : SearchPoiMarkersResult() {
        override fun toViewState(lastState: SearchPoiMarkersState): SearchPoiMarkersState {
            return lastState.copy(searchedPoi = poi)
        }
    }

    /**
     * Setting searchedPoi to null makes the widget remove its marker and hide the cloud on the
     * next render.
     */
    object Clear : SearchPoiMarkersResult() {
        override fun toViewState(lastState: SearchPoiMarkersState): SearchPoiMarkersState {
            return lastState.copy(searchedPoi = null)
        }
    }
}
