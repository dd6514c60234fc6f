/*
 * Reduces POI marker outcomes into PoiMarkersState: each result returns a copy of the last state
 * with only its own fields changed. Loaded results replace the event or place list, and selection
 * results set or drop the selected marker and item pair.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace

sealed class PoiMarkersResult: ViewResult<PoiMarkersState> {

    class PlacesLoaded(val places: List<AppPlace>): PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState {
            return lastState.copy(placePois = places)
        }
    }

    class EventsLoaded(val events: List<AppEvent>): PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState {
            return lastState.copy(eventPois = events)
        }
    }

    class GuideItemSelected(private val item: MapRoutePoi, private val marker: Marker): PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState {
            // Stores the marker first and the item second, matching the Pair order the state
            // declares.
            return lastState.copy(selectedMarker = marker to item)
        }
    }

    object GuideCloudHidden: PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState {
            return lastState.copy(selectedMarker = null)
        }
    }

    object Clear: PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState {
            // Positional arguments follow the state's order (event list, place list, then selected
            // marker), so everything is emptied.
            return lastState.copy(emptyList(), emptyList(), null)
        }
    }
}
