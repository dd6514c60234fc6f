/*
 * Maps each widget event to a new MapRouteWidgetState by copying the previous state and changing
 * only the fields that event concerns.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.architecture.result.ViewResult

sealed class MapRouteWidgetResult : ViewResult<MapRouteWidgetState>{

    class MapRouteLoaded(private val route: MapRoute) : MapRouteWidgetResult(){
        override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState {
            // Any selected point of interest carries over unchanged, even when a different route
            // is loaded.
            return lastState.copy(mapRoute = route)
        }
    }


    class MapPoiSelected(val poi: MapRoutePoi) : MapRouteWidgetResult(){
        override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState {
            return lastState.copy(selectedPoi = poi)
        }
    }

    /**
     * Clears only the selection and keeps the route shown.
     */
    object RemoveSelectedPoi : MapRouteWidgetResult(){
        override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState {
            return lastState.copy(selectedPoi = null)
        }
    }

    /**
     * Resets both fields, so the state equals a fresh MapRouteWidgetState().
     */
    object MapRouteClosed : MapRouteWidgetResult(){
        override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState {
            return lastState.copy(mapRoute = null, selectedPoi = null)
        }
    }

}
