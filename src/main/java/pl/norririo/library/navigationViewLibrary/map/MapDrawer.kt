/*
 * Draws a navigation route on an Android map view: the route line, start and end markers, markers
 * for upcoming instructions and attractions, and the user's travelled trace through a
 * PolylineDrawer. Most render methods hand their map work to mapView.postOnMap, while
 * renderMarkers works on an engine the caller passes in. Handles to every added map object are
 * kept in fields so that later calls can replace or remove them. Two cached traces, lastTrace and
 * lastUserTrace, and the sizes of the two marker lists decide whether a call redraws or keeps what
 * is already on the map. resetMap removes everything and clears lastTrace, so the next render
 * draws the route again.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionOnRoute
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType

class MapDrawer(
    private val context: Context,
    private val mapView: AndroidMapView,
) {
    /**
     * Draws and removes the user trace, separately from the route line held in polyline.
     */
    private val polylineDrawer = PolylineDrawer()
    private var polyline: Polyline? = null
    private var markerStart: Marker? = null
    private var markerEnd: Marker? = null
    /**
     * Trace last scheduled for drawing; compared with == (element by element for lists), so a new
     * route with the same points skips the route redraw; empty before the first draw and after
     * resetMap.
     */
    private var lastTrace: List<LatLng> = emptyList()
    /**
     * Last non-empty user trace, reused when the creator returns an empty list; cleared by
     * removeUserPolyline.
     */
    private var lastUserTrace: List<LatLng> = emptyList()

    /**
     * Markers now on the map for upcoming instructions; their count is compared with the number of
     * marked instructions to decide whether to redraw.
     */
    private val instructionMarkers = ArrayList<Marker>()
    private val attractionMarkers = ArrayList<Marker>()

    /**
     * Redraws the route line, start and end markers and camera only when the trace changed, then
     * redraws the user trace on every call.
     */
    fun renderNavigationState(
        navigationViewState: NavigationViewState,
        userPolylineCreator: UserPolylineCreator,
    ) {
        val trace = navigationViewState.routeForNavigation?.trace.orEmpty()
        // A null route gives an empty trace; if a route was drawn before, this branch still runs
        // and draws an empty line, removes both markers without adding new ones and fits the
        // camera to no points.
        if (trace != lastTrace) {
            // Set right away, before the posted block runs, so a second call with the same trace
            // before then does not post a duplicate redraw.
            lastTrace = trace
            mapView.postOnMap { engine ->

                val polylineOptions = PolylineOptions().apply {
                    this.addPoints(trace)
                    this.color = context.loadColor(R.color.track_color)
                    this.type = PolylineType.Normal()
                    this.width = 10f
                }
                // The new line is added before the old one is removed, and the field then points
                // to the new one so the next change removes it.
                val newPolyline = engine.addPolyline(polylineOptions)
                polyline?.let { engine.removePolyline(it) }
                this.polyline = newPolyline
                // The old start marker is always removed here; a new one is added only when the
                // trace has a first point.
                markerStart?.let { engine.removeMarker(it) }
                trace.firstOrNull()?.let { startLatLng ->
                    markerStart = engine.addMarker(
                        markerOptions = MarkerOptions(
                            position = startLatLng,
                            icon = BitmapFactory.decodeResource(context.resources, R.drawable.marker_start),
                            anchorType = AnchorType.CENTERED,
                        )
                    )
                }
                markerEnd?.let { engine.removeMarker(it) }
                trace.lastOrNull()?.let { endLatLng ->
                    markerEnd = engine.addMarker(
                        markerOptions = MarkerOptions(
                            position = endLatLng,
                            icon = BitmapFactory.decodeResource(context.resources, R.drawable.marker_stop),
                            anchorType = AnchorType.CENTERED,
                        )
                    )
                }
                // Fits the camera to every trace point, with 40 dp of padding converted to pixels
                // by dip.
                engine.updateCamera(
                    cameraPositionUpdate = CameraPositionUpdate.ToPointList(
                        points = trace,
                        padding = context.dip(40),
                    )
                )
            }
        }

        // An empty result keeps the previously drawn user trace
        val newUserPolyline = userPolylineCreator.createPolyline(trace)
        val userTrace = newUserPolyline.ifEmpty { lastUserTrace }
        lastUserTrace = userTrace

        // Posted on every call, even when the route itself was unchanged.
        mapView.postOnMap { engine ->
            polylineDrawer.drawPolyline(context, userTrace, engine)
        }
    }

    /**
     * Same route and user trace handling as renderNavigationState, but it neither replaces the
     * start and end markers nor moves the camera, so the current view stays where it is.
     */
    fun renderOutOfRoute(
        navigationViewState: NavigationViewState,
        userPolylineCreator: UserPolylineCreator,
    ) {
        val trace = navigationViewState.routeForNavigation?.trace.orEmpty()
        if (trace != lastTrace) {
            lastTrace = trace
            mapView.postOnMap { engine ->

                val polylineOptions = PolylineOptions().apply {
                    this.addPoints(trace)
                    this.color = context.loadColor(R.color.track_color)
                    this.type = PolylineType.Normal()
                    this.width = 10f
                }
                val newPolyline = engine.addPolyline(polylineOptions)
                polyline?.let { engine.removePolyline(it) }
                this.polyline = newPolyline
            }
        }

        val newUserPolyline = userPolylineCreator.createPolyline(trace)
        val userTrace = newUserPolyline.ifEmpty { lastUserTrace }
        lastUserTrace = userTrace

        mapView.postOnMap { engine ->
            polylineDrawer.drawPolyline(context, userTrace, engine)
        }
    }

    /**
     * Always replaces the route line with a gray one at zOffset 5 and removes the user trace;
     * lastTrace is not changed, so a following renderNavigationState with the same trace keeps
     * this gray line.
     */
    fun renderFinishedState(
        navigationViewState: NavigationViewState,
    ) {
        val trace = navigationViewState.routeForNavigation?.trace.orEmpty()
        mapView.postOnMap { engine ->
            polyline?.let { engine.removePolyline(it) }

            val polylineOptions = PolylineOptions().apply {
                this.addPoints(trace)
                this.color = context.loadColor(R.color.track_gray)
                this.type = PolylineType.Normal()
                this.width = 10f
                this.zOffset = 5f
            }
            polyline = engine.addPolyline(polylineOptions)

            // Runs inside the posted block, so lastUserTrace is cleared only when the map work
            // runs.
            removeUserPolyline()
        }
    }

    /**
     * Calls the engine directly instead of posting. Only the Navigating state yields instructions
     * and attractions; in any other state nothing is drawn or removed, so existing markers stay.
     */
    fun renderMarkers(
        navigationState: NavigationState,
        engine: MapEngine<Bitmap>,
    ) {
        // A missing instruction set gives index 0, which marks the whole list.
        val currentIndex =
            if (navigationState is NavigationState.Navigating) {
                navigationState.instructionsOnRoute?.closestInstructionIndex ?: 0
            } else {
                0
            }
        val allInstructions =
            if (navigationState is NavigationState.Navigating) {
                navigationState.instructionsOnRoute?.allInstructions
            } else {
                null
            }
        // subList keeps only instructions from the closest one onward: with 5 instructions and
        // index 2, the markers come from entries 2, 3 and 4.
        if (allInstructions != null &&
            allInstructions.isNotEmpty() &&
            currentIndex >= 0
        ) {
            // Any throwable from subList (for example an index past the list size) or from drawing
            // is discarded, and attraction markers are still handled below.
            runCatching {
                drawInstructionMarkers(
                    engine = engine,
                    instructions = allInstructions.subList(
                        currentIndex,
                        allInstructions.size
                    )
                )
            }
        }

        val allAttractions = if (navigationState is NavigationState.Navigating) {
            navigationState.attractionsOnRoute?.allAttractions
        } else {
            null
        }
        // An empty list is still passed on; with no attraction markers on the map the size check
        // returns early.
        if (allAttractions != null) {
            drawAttractionMarkers(engine, allAttractions)
        }
    }

    /**
     * Removes every marker, the user trace and the route line in one posted block, and clears
     * lastTrace so the next render redraws the route.
     */
    fun resetMap() {
        mapView.postOnMap { engine ->
            instructionMarkers.forEach { marker ->
                engine.removeMarker(marker)
            }
            instructionMarkers.clear()

            attractionMarkers.forEach { marker ->
                engine.removeMarker(marker)
            }
            attractionMarkers.clear()

            markerStart?.let { engine.removeMarker(it) }
            markerStart = null
            markerEnd?.let { engine.removeMarker(it) }
            markerEnd = null
            removeUserPolyline()
            polyline?.let { engine.removePolyline(it) }
            polyline = null
            lastTrace = emptyList()
        }
    }

    /**
     * Clears the cache too, so an empty user trace afterwards falls back to nothing.
     */
    private fun removeUserPolyline() {
        polylineDrawer.removePolyline()
        lastUserTrace = emptyList()
    }

    /**
     * Replaces all instruction markers when the count of instructions that get a marker differs
     * from the count on the map.
     */
    private fun drawInstructionMarkers(
        engine: MapEngine<Bitmap>,
        instructions: List<InstructionOnRoute>,
    ) {
        // Markers are only redrawn when the number of marked instructions changes
        val numberOfImportantInstructions =
            instructions.filter { instruction ->
                when (instruction.instruction) {
                    is NavigationInstruction.ContinueOn,
                    is NavigationInstruction.Finish,
                    is NavigationInstruction.Roundabout,
                    -> false

                    is NavigationInstruction.KeepLeft,
                    is NavigationInstruction.KeepRight,
                    is NavigationInstruction.StopReached,
                    is NavigationInstruction.Turn,
                    -> true
                }
            }
                .size
        // Only counts are compared: with 4 marked instructions ahead and 4 markers, it returns
        // here; passing one turn leaves 3, which triggers a full redraw.
        if (numberOfImportantInstructions == instructionMarkers.size) {
            return
        }

        instructionMarkers.forEach { marker ->
            engine.removeMarker(marker)
        }
        instructionMarkers.clear()

        // ContinueOn, Finish and Roundabout map to null and are dropped by mapNotNull, the same
        // three the filter above leaves out, so the markers added equal the count just computed.
        instructions.mapNotNull { instruction ->
            when (val navigationInstruction = instruction.instruction) {
                is NavigationInstruction.ContinueOn -> null
                is NavigationInstruction.Finish -> null
                is NavigationInstruction.KeepLeft -> {
                    MarkerOptions(
                        position = navigationInstruction.position,
                        icon = BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.marker_keep_left
                        ),
                        anchorType = AnchorType.CENTERED,
                    )
                }

                is NavigationInstruction.KeepRight -> {
                    MarkerOptions(
                        position = navigationInstruction.position,
                        icon = BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.marker_keep_right
                        ),
                        anchorType = AnchorType.CENTERED,
                    )
                }

                is NavigationInstruction.Roundabout -> {
                    null
                }

                is NavigationInstruction.StopReached -> {
                    MarkerOptions(
                        position = navigationInstruction.position,
                        icon = BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.marker_navi_stop
                        ),
                        anchorType = AnchorType.CENTERED,
                    )
                }

                is NavigationInstruction.Turn -> {
                    // The icon follows turnType; the when covers each TurnType listed, three left
                    // and three right.
                    MarkerOptions(
                        position = navigationInstruction.position,
                        icon = when (navigationInstruction.turnType) {
                            TurnType.TURN_SHARP_LEFT -> BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.marker_turn_sharp_left
                            )

                            TurnType.TURN_LEFT -> BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.marker_turn_left
                            )

                            TurnType.TURN_SLIGHT_LEFT -> BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.marker_turn_slight_left
                            )

                            TurnType.TURN_SHARP_RIGHT -> BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.marker_turn_sharp_right
                            )

                            TurnType.TURN_RIGHT -> BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.marker_turn_right
                            )

                            TurnType.TURN_SLIGHT_RIGHT -> BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.marker_turn_slight_right
                            )
                        },
                        anchorType = AnchorType.CENTERED,
                    )
                }
            }
        }
            .forEach { markerOptions ->
                instructionMarkers.add(
                    engine.addMarker(markerOptions)
                )
            }
    }

    /**
     * Replaces all attraction markers when the attraction count differs from the marker count;
     * every attraction gets the same icon.
     */
    private fun drawAttractionMarkers(
        engine: MapEngine<Bitmap>,
        attractions: List<AttractionOnRoute>
    ) {
        // Example: 2 attractions with 2 markers returns here; a third attraction clears both and
        // adds 3.
        if (attractions.size == attractionMarkers.size) {
            return
        }

        attractionMarkers.forEach { marker ->
            engine.removeMarker(marker)
        }
        attractionMarkers.clear()

        attractions.map {
            MarkerOptions(
                position = it.attraction.position,
                icon = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.test_marker
                ),
                anchorType = AnchorType.CENTERED
            )
        }
            .forEach { markerOptions ->
                attractionMarkers.add(
                    engine.addMarker(markerOptions)
                )
            }
    }
}
