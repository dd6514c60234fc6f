/*
 * Drives the main map screen by loading a filtered trail network and its segments, turning map
 * taps into segment selections or plain clicks, and passing camera, tile, route-finding and
 * highlight requests on to the view. Lasting changes go out through sendResult, and one-off
 * notifications go out through sendEvent. Most public methods wrap their work in launch. Two
 * private fields record whether segments were ever loaded and with which modifiers, so later
 * reloads reuse the same filter and emit a reload event instead of a first-load event.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedAppTrips
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.library.architecture.model.StateModel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecificationSketch
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments
import routing.core.type.RouteType

class MainMapViewModel(
    private val mapTrailNetwork: AppTrailNetworkProvider,
    private val segmentProvider: SegmentProvider,
    private val mapTileRepository: MapTileRepository,
    private val tripRepository: AppTripRepository
) :
    StateModel<MainMapState, MainMapResult, MainMapEvent>(MainMapState()) {

    /**
     * Makes onTrailNetworkLoaded emit SegmentsReloaded instead of SegmentsLoaded once a first load
     * has finished, and is set only after that event is sent.
     */
    private var wereSegmentsLoaded = false
    /**
     * Holds the modifiers of the last completed load, which reloadSegmentsWithDefaultStylist
     * reuses; it is empty until a load completes.
     */
    private var lastTripModifiers: List<ItemModifier> = emptyList()


    fun loadTrailNetwork(itemModifiers: List<ItemModifier>) = launch {
        loadTrailNetworkWith(itemModifiers)
    }

    /**
     * Suspends instead of launching, so callers such as clearFindingRouteElements run the reload
     * inside their own coroutine after sending their result.
     */
    suspend fun reloadSegmentsWithDefaultStylist() {
        loadTrailNetworkWith(lastTripModifiers)

    }

    private suspend fun loadTrailNetworkWith(items: List<ItemModifier>) {
        val trailNetwork = getTrailNetworkWith(items)
        onTrailNetworkLoaded(trailNetwork, items)
    }

    private suspend fun getTrailNetworkWith(items: List<ItemModifier>): TrailNetwork {
        // Takes the provider's network, filters it by the given modifiers and unwraps the filtered
        // value.
        return mapTrailNetwork.get().filtered(items).get()
    }

    private suspend fun onTrailNetworkLoaded(
        trailNetwork: TrailNetwork,
        modifiers: List<ItemModifier>
    ) {
        // The network result goes out before segment fetching starts.
        sendResult(MainMapResult.TrailNetworkLoaded(trailNetwork))
        val segments = segmentProvider.get(
            itemModifiers = modifiers,
            stylist = emptyArray(),
        )
        sendEvent(
            if (wereSegmentsLoaded) {
                MainMapEvent.SegmentsReloaded(segments)
            } else {
                MainMapEvent.SegmentsLoaded(segments)
            }
        )
        // Both fields are updated only after the event is sent, so if segmentProvider.get throws,
        // they keep their previous values.
        lastTripModifiers = modifiers
        wereSegmentsLoaded = true
    }

    fun updateCamera(sequence: CameraUpdateSequence, tag: String) = launch {
        sendEvent(MainMapEvent.UpdateCamera(sequence, tag))
    }

    fun updateCamera(cameraUpdate: CameraPositionUpdate, tag: String) = launch {
        updateCamera(CameraUpdateSequence(cameraUpdate), tag)
    }

    fun clickOnMap(latLng: LatLng, currentZoom: Float) = launch {
        // Taps are ignored until a trail network is in state, and also whenever closeToPoint
        // returns null.
        val t = stateFlow.value.trailNetwork ?: return@launch
        val closest = t.closeToPoint(latLng, currentZoom)
            ?: return@launch
        // An empty result still carries the clicked point and is reported as a plain map click;
        // otherwise the closest point and the ids of all nearby segments become a navigation
        // selection.
        if (closest.isEmpty()) {
            clickedInEmptyMap(closest.clickedPoint)
        } else {
            clickedInSegments(
                SelectedSegments(
                    closest.closestPoint,
                    closest.segments.map {
                        SegmentIdentifier.from(it.id.rawValue)
                    },
                    RouterType.NAVIGATION
                )
            )
        }
    }

    private suspend fun clickedInSegments(selected: SelectedSegments) {
        sendEvent(MainMapEvent.ClickedInSegments(selected))
    }

    private suspend fun clickedInEmptyMap(point: LatLng) {
        sendEvent(MainMapEvent.MapClicked(point))
    }

    suspend fun reduceFocusOnTrailNetwork() {
        sendResult(MainMapResult.ReduceFocusOnTrailNetwork)
    }

    fun newFindingRouteMarkers(sketch: FindRouteSpecificationSketch) = launch {
        sendResult(MainMapResult.FindRouteSketchPoints(sketch.points))
    }

    fun drawDesignatedRoute(
        trace: NavigationTypeTrace,
        alternativeTraces: List<NavigationTypeTrace>
    ) = launch {
        sendResult(
            MainMapResult.NewDesignatedRoute(
                trace,
                alternativeTraces
            )
        )
        // Runs in the same coroutine right after the new route result, so the trail network is
        // de-emphasised once the route is drawn.
        reduceFocusOnTrailNetwork()
    }

    fun changeNavigationType(navigationType: RouteType) = launch {
        sendResult(MainMapResult.ChangeNavigationType(navigationType))
    }

    fun clearFindingRouteElements() = launch {
        // Skips both the clear result and the segment reload when no route-finding elements are
        // shown.
        if (!stateFlow.value.hasFindingRouteElements()) {
            return@launch
        }
        sendResult(MainMapResult.ClearFindingRouteElements)
        reloadSegmentsWithDefaultStylist()
    }


    fun setNewTile(mapTileRow: MapTileRow) = launch {
        // The selection is saved in the repository before the view is told to switch tiles.
        mapTileRepository.selected(mapTileRow.id)
        broadcastTileChanged(mapTileRow.mapTile)
    }

    private suspend fun broadcastTileChanged(mapTile: MapTile) {
        sendEvent(MainMapEvent.TileChanged(mapTile))
    }

    fun restoreCameraAttributes() {
        // Does not launch anything itself, because the overload it calls does.
        updateCamera(CameraPositionUpdate.WithAttributes(true, null, 0.0, 0.0), "Restore attributes")
    }

    fun mapIdle(cameraPosition: CameraPosition) =
        launch(block = MainMapViewModelMapIdleClosure(cameraPosition, this))

    fun highlight(selectedtrips: SelectedAppTrips) = launch {
        sendResult(MainMapResult.HighlightOnTrailNetwork(selectedtrips))
    }

    fun removeHighlight() = launch {
        sendResult(MainMapResult.RemoveHighlight)
    }


}
