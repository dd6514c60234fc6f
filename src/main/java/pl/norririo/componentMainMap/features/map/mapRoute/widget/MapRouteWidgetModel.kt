/*
 * Turns route loading, closing, POI selection and camera callbacks into results that update the
 * widget state and into events for listeners, mostly inside launched coroutines. Methods read the
 * current route from stateFlow, so several of them do nothing when no route is open. One idleJob
 * holds the delayed out-of-bounds event, and loading, closing or moving the camera cancels it.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

class MapRouteWidgetModel(
    internal val savedTripsRepository: SavedTripsRepository,
    owner: LifecycleOwner,
) : StateWidgetModel<MapRouteWidgetState, MapRouteWidgetResult, MapRouteWidgetEvent>(
    MapRouteWidgetState(),
    owner,
) {

    // Replacing the idle job cancels the previous one.
    private var idleJob: Job? = null
        set(value) {
            // Cancelling before storing keeps at most one delayed event pending.
            field?.cancel()
            field = value
        }

    fun mapRouteUpdated(mapRoute: MapRoute): Job {
        return launch {
            sendResult(MapRouteWidgetResult.MapRouteLoaded(mapRoute))
        }
    }

    fun saveMapRoute(mapRoute: MapRoute): Job {
        // The save logic lives in the closure, which is given this model.
        return launch(block = MapRouteWidgetModelSaveMapRouteClosure(mapRoute, this))
    }

    suspend fun mapRouteLoaded(mapRoute: MapRoute) {
        sendResult(MapRouteWidgetResult.MapRouteLoaded(mapRoute))
        sendEvent(MapRouteWidgetEvent.MapRouteLoaded(mapRoute))
        // Stops a pending out-of-bounds event for the previous route from firing after the new one
        // loads.
        idleJob?.cancel()
    }

    fun closeMapRouteAndBroadcastEventAboutIt(): MapRoute? {
        // Read before launching, so the caller gets the route as it was at call time, even though
        // closing happens later.
        val route = stateFlow.value.mapRoute
        launch {
            // The event is sent only if a route is still open when the coroutine runs.
            closeMapRoute()?.let { route ->
                sendEvent(MapRouteWidgetEvent.MapRouteClosed(route.id))
            }
        }
        return route
    }

    suspend fun closeMapRoute(): MapRoute? {
        // With no route, no result is sent and the idle job is left alone.
        val route = stateFlow.value.mapRoute ?: return null
        sendResult(MapRouteWidgetResult.MapRouteClosed)
        idleJob?.cancel()
        return route
    }

    fun getSelectedPoiIdentifier(): MapRoutePoi.Id? {
        return stateFlow.value.selectedPoi?.identifier
    }

    suspend fun onCameraIdle(visibleBounds: MapBounds) {
        val mapRoute = stateFlow.value.mapRoute ?: return
        // One visible point is enough: a 100-point route with only one point on screen counts as
        // inside.
        if (mapRoute.points.any { visibleBounds.isInBounds(LatLng.create(it.latitude, it.longitude)) }) {
            sendEvent(MapRouteWidgetEvent.RouteInsideMapBounds)
        } else {
            // Delayed 250 ms so that a camera move within that time cancels it and no event is
            // sent.
            idleJob = launch {
                delay(250)
                sendEvent(MapRouteWidgetEvent.RouteOutsideOfMapBounds)
            }
        }
    }

    fun onCameraMove() = launch {
        sendEvent(MapRouteWidgetEvent.MapMoveStarted)
        idleJob?.cancel()
    }

    fun mapRoutePoiSelected(poi: MapRoutePoi): Job {
        return launch {
            sendResult(MapRouteWidgetResult.MapPoiSelected(poi))
            sendEvent(MapRouteWidgetEvent.MapPoiSelected(poi))
        }
    }

    fun removeSelectedPoi(): Job {
        return launch {
            sendResult(MapRouteWidgetResult.RemoveSelectedPoi)
        }
    }

    fun showLongClickCloud(position: LatLng): Job {
        return launch {
            sendEvent(MapRouteWidgetEvent.ShowLongClickCloud(position))
        }
    }
}
