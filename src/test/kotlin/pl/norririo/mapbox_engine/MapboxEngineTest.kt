/*
 * Robolectric tests of the Mapbox map engine inside a hosted MapboxView. openMap builds the host
 * activity, adds a 2048-pixel view, and sets up the engine with a style served by the stub server.
 * touch sends pointer events to the view, and screenOf projects a coordinate to view pixels. The
 * tests cover markers, lines, polygons and raster tiles with their click listeners, camera moves
 * and restoring them from saved state, and clustering at different zooms. They also cover a
 * cluster icon's text colour, clouds following a marker, move and rotate gestures, map clicks and
 * the tile picker dialog.
 */
package pl.norririo.mapbox_engine

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.norririo.android_map_engine.clustering.ClusterIconProvider
import pl.norririo.android_map_engine.clustering.ClusterIconStyle
import pl.norririo.android_map_engine.tile.id.MapTileIds
import pl.norririo.android_map_engine.tile.row.factory.StandardMapTileFactory
import pl.norririo.android_map_engine.tile.selection.dialog.MapTileDialogFacade
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.clustering.icon.IconGenerator
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.setup.SetupMapboxResult
import pl.norririo.mapbox_engine.tile.SetTileResult
import stubs.server.StubServer
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class MapboxEngineTest {
    class HostActivity : FragmentActivity() {
        /**
         * The theme is set before super.onCreate so the Material theme applies to what the
         * activity creates.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * A cluster item at a fixed position. All instances share one icon cache key.
     */
    private class Place(override val latitude: Double, override val longitude: Double) : ClusterItem {
        override val iconCacheKey = "place"
    }

    /**
     * A new stub server for each test, closed in tearDown.
     */
    private val server = StubServer()
    /**
     * A small bitmap used as the icon for every marker and cluster item.
     */
    private val icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    private val ostrow = LatLng.create(51.65, 17.81)

    @After
    fun tearDown() = server.close()

    /**
     * When a saved state is given, it is passed to setup so the activity restores it. The fixed
     * 2048 × 2048 size gives the map a real area to project onto. Idling the main looper lets
     * layout run before setup. The cast to Success throws if setup failed.
     */
    private fun openMap(savedState: Bundle? = null): Triple<ActivityController<HostActivity>, MapboxView, MapEngine<Bitmap>> {
        val activity = Robolectric.buildActivity(HostActivity::class.java)
        val controller = if (savedState == null) activity.setup() else activity.setup(savedState)
        val mapView = MapboxView(controller.get())
        controller.get().setContentView(FrameLayout(controller.get()).apply { addView(mapView, 2048, 2048) })
        shadowOf(Looper.getMainLooper()).idle()
        val result = runBlocking { mapView.setupMapEngine(MapTile.Url("${server.baseUrl}/style.json")) }
        return Triple(controller, mapView, (result as SetupMapboxResult.Success).engine)
    }

    private fun MapboxView.touch(action: Int, vararg points: Pair<Float, Float>) {
        // Pointers get ids 0 to n−1 in the order their coordinates are passed.
        val properties = points.indices.map { MotionEvent.PointerProperties().apply { id = it } }.toTypedArray()
        val coordinates = points.map { (x, y) -> MotionEvent.PointerCoords().apply { this.x = x; this.y = y } }.toTypedArray()
        // Down and event times are 0, precision is 1, and meta state, buttons, device, edge flags,
        // source and flags are all 0.
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points.size, properties, coordinates, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    /**
     * mapTo can return null; the !! fails the test if the point cannot be projected.
     */
    private fun MapboxView.screenOf(point: LatLng) = mapTo(point)!!.let { it.x to it.y }

    @Test
    fun readyMapShowsMarkersLinesPolygonsAndRasterTilesAndPassesClicksOn() {
        val (_, mapView, engine) = openMap()
        // Without animation, the camera is already at the point when markers and clicks follow.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(ostrow, 14.0, animate = false))
        val marker = engine.addMarker(MarkerOptions(ostrow, icon, AnchorType.ANCHORED, tag = "town hall"))
        val line = engine.addPolyline(PolylineOptions().apply {
            addPoints(listOf(LatLng.create(51.645, 17.80), LatLng.create(51.645, 17.82)))
            color = Color.RED
        })
        val polygon = engine.addPolygon(
            PolygonOptions(listOf(LatLng.create(51.652, 17.80), LatLng.create(51.658, 17.80), LatLng.create(51.655, 17.805)))
        )
        runBlocking { engine.addTileSuspend(MapTile.Url("${server.baseUrl}/tiles/{z}/{x}/{y}.png", tag = "osm")) }

        assertEquals(listOf(marker), engine.getMarkers())
        // Shows that tile requests for zoom level 15 reached the stub server after the tile layer
        // was added.
        assertTrue(server.requests.any { it.startsWith("/tiles/15/") })
        var lineClickedAt: LatLng? = null
        var polygonClicked = false
        var markerClicked: Any? = null
        engine.addOnPolylineListener(line) { lineClickedAt = it }
        engine.addOnPolygonListener(polygon) { polygonClicked = true }
        engine.setOnMarkerClickListener { markerClicked = it.tag }

        // A tap is a down and an up at the same pixel. Here it is the middle of the line, between
        // longitudes 17.80 and 17.82.
        val onLine = mapView.screenOf(LatLng.create(51.645, 17.81))
        mapView.touch(MotionEvent.ACTION_DOWN, onLine)
        mapView.touch(MotionEvent.ACTION_UP, onLine)
        // At longitude 17.802, the triangle spans latitudes from about 51.6532 to 51.6568, so
        // 51.655 lies inside it.
        val inPolygon = mapView.screenOf(LatLng.create(51.655, 17.802))
        mapView.touch(MotionEvent.ACTION_DOWN, inPolygon)
        mapView.touch(MotionEvent.ACTION_UP, inPolygon)
        val onMarker = mapView.screenOf(ostrow)
        mapView.touch(MotionEvent.ACTION_DOWN, onMarker)
        mapView.touch(MotionEvent.ACTION_UP, onMarker)

        // The line listener receives the clicked coordinate, which lies on the line to within
        // 1e-4.
        assertEquals(51.645, lineClickedAt!!.latitude, 1e-4)
        assertTrue(polygonClicked)
        assertEquals("town hall", markerClicked)
        // Removing the marker empties the engine's marker list. The line is removed first, without
        // its own check.
        engine.removePolyline(line)
        engine.removeMarker(marker)
        assertTrue(engine.getMarkers().isEmpty())
    }

    @Test
    fun cameraMovesToAPointAndToBoundsAndIsRestoredFromTheSavedState() {
        val (controller, mapView, engine) = openMap()
        mapView.enableAutoRestoreCameraPosition(controller.get().savedStateRegistry)
        var finished = false
        // This update uses the default animation with a completion callback, and the callback has
        // run by the time updateCamera returns.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(ostrow, 15.0, bearing = 30.0)) { finished = true }
        assertTrue(finished)
        assertEquals(51.65, engine.getCameraPosition().latitude, 1e-6)
        assertEquals(15.0, engine.getCameraPosition().zoom, 1e-6)
        assertEquals(30.0, engine.getCameraPosition().bearing, 1e-6)

        val corners = listOf(LatLng.create(51.60, 17.70), LatLng.create(51.70, 17.90))
        // Fits both corners with 40 pixels of padding, without animation.
        engine.updateCamera(CameraPositionUpdate.ToPointList(corners, padding = 40, animate = false))
        val visible = engine.getVisibleBounds()
        assertTrue(visible.areInBounds(corners))
        // Pulling the visible bounds in by 0.05 on every side no longer holds both corners, so the
        // fit is not much looser than the corners.
        assertFalse(visible.extendBy(-0.05, -0.05, -0.05, -0.05).areInBounds(corners))
        val saved = engine.getCameraPosition()

        // The activity state is saved to a bundle and a new map is opened from it. Auto restore is
        // enabled on the new view, and its camera matches the saved one.
        val state = Bundle().also { controller.saveInstanceState(it) }
        val (restoredController, restoredView, restoredEngine) = openMap(state)
        restoredView.enableAutoRestoreCameraPosition(restoredController.get().savedStateRegistry)
        assertEquals(saved.latitude, restoredEngine.getCameraPosition().latitude, 1e-9)
        assertEquals(saved.zoom, restoredEngine.getCameraPosition().zoom, 1e-9)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun clustersGroupItemsByZoomAndSplitWhenZoomedIn() {
        val (_, mapView, engine) = openMap()
        val iconProvider = ClusterIconProvider(mapView.context, ClusterIconStyle.Default)
        val generator = object : IconGenerator<Place, Bitmap>() {
            override suspend fun getClusterItemIcon(item: Place) = icon
            override suspend fun getClusterIcon(cluster: Cluster<Place>) = iconProvider.getIcon(cluster)
        }
        val group = ClusterGroup(mapView, DefaultClusterRenderer(mapView, generator), ClusterGroupTag("places"))
        val places = listOf(Place(51.60, 17.45), Place(51.62, 17.47), Place(51.60, 17.85))
        fun clusterSizes(zoom: Double): List<Int> {
            engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(51.61, 17.65), zoom, animate = false))
            // Clustering runs on the main dispatcher. Its completion is polled, and getCompleted
            // rethrows any failure. Every marker's tag is then read as a cluster.
            val done = CoroutineScope(Dispatchers.Main).async {
                group.clusterItems(places)
            }
            waitFor { done.isCompleted }
            done.getCompleted()
            return engine.getMarkers().map { (it.tag as Cluster<*>).items.size }.sorted()
        }

        assertEquals(listOf(3), clusterSizes(8.0))
        assertEquals(listOf(1, 2), clusterSizes(11.0))
        assertEquals(listOf(3), clusterSizes(8.0))
    }

    /**
     * Native graphics mode makes the icon's pixels actually drawn, so they can be read back.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aClustersIconWritesItsCountInTheStylesTextColour() {
        val context = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val style = ClusterIconStyle(backgroundColor = Color.WHITE, textColor = Color.RED, strokeColor = Color.BLACK)
        // A cluster of five items, so the icon writes a count.
        val cluster = Cluster(ostrow, List(5) { Place(51.60, 17.45) }, ClusterGroupTag("places"), MapBounds(ostrow, ostrow))
        val clusterIcon = ClusterIconProvider(context, style).getIcon(cluster)
        val pixels = IntArray(clusterIcon.width * clusterIcon.height)
        clusterIcon.getPixels(pixels, 0, clusterIcon.width, 0, 0, clusterIcon.width, clusterIcon.height)
        // Only the text colour is red (the background is white and the stroke black), so a
        // strongly red, opaque pixel shows the count was drawn in that colour.
        assertTrue(pixels.any { Color.red(it) > 200 && Color.green(it) < 60 && Color.alpha(it) > 200 })
    }

    @Test
    fun cloudsFollowTheirMarkerAndGesturesReachTheListeners() {
        val (_, mapView, engine) = openMap()
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(ostrow, 14.0, animate = false))
        val marker = engine.addMarker(MarkerOptions(ostrow, icon, AnchorType.ANCHORED))
        // A cloud made from a stock layout and shown at the marker. Idling lays it out before its
        // x position is recorded.
        val cloud = mapView.cloudContainer.createCloudGroup(android.R.layout.simple_list_item_1, "place")
        mapView.cloudContainer.showCloud(cloud, marker)
        shadowOf(Looper.getMainLooper()).idle()
        val cloudX = cloud.containerView.x
        val gestures = mutableListOf<String>()
        engine.addOnMoveGestureListener(object : MoveGestureListener {
            override fun onGestureStart() { gestures += "move start" }
            override fun onMove() = Unit
            override fun onGestureEnd() { gestures += "move end" }
        })
        engine.addOnRotateGestureListener(object : RotateGestureListener {
            override fun onGestureStart() { gestures += "rotate start" }
            override fun onRotate() = Unit
            override fun onGestureEnd() { gestures += "rotate end" }
        })

        // A one-finger drag of 100 pixels to the right moves the map, and the cloud moves the same
        // 100 pixels to within 1 pixel.
        mapView.touch(MotionEvent.ACTION_DOWN, 500f to 500f)
        mapView.touch(MotionEvent.ACTION_MOVE, 600f to 500f)
        mapView.touch(MotionEvent.ACTION_UP, 600f to 500f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(cloudX + 100f, cloud.containerView.x, 1f)

        mapView.touch(MotionEvent.ACTION_DOWN, 500f to 500f)
        // The second pointer's index goes in the action's index bits. Relative to the first
        // finger, the second moves from (200, 0) to (0, 200), a quarter turn that gives bearing
        // 90.
        mapView.touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500f to 500f, 700f to 500f)
        mapView.touch(MotionEvent.ACTION_MOVE, 500f to 500f, 500f to 700f)
        mapView.touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500f to 500f, 500f to 700f)
        mapView.touch(MotionEvent.ACTION_UP, 500f to 500f)
        assertEquals(90.0, engine.getCameraPosition().bearing, 1e-6)
        // Listeners fire in the gestures' order, each with a start and an end.
        assertEquals(listOf("move start", "move end", "rotate start", "rotate end"), gestures)

        var clickedAt: LatLng? = null
        // The listener returns false after recording the tapped coordinate.
        engine.addOnMapClickListener { clickedAt = it; false }
        val center = mapView.width / 2f to mapView.height / 2f
        mapView.touch(MotionEvent.ACTION_DOWN, center)
        mapView.touch(MotionEvent.ACTION_UP, center)
        // A tap at the view centre lands on the camera's latitude, and the map click hides the
        // shown cloud.
        assertEquals(engine.getCameraPosition().latitude, clickedAt!!.latitude, 1e-6)
        assertFalse(mapView.cloudContainer.isCloudVisible(cloud))
    }

    @Test
    fun layerPickerSwitchesTheMapTile() {
        val (controller, mapView, _) = openMap()
        var switched: SetTileResult? = null
        runBlocking {
            // Offers the standard and terrain tiles with standard chosen. The choice callback sets
            // the picked row's tile on the view and records the result.
            MapTileDialogFacade().show(
                controller.get(), StandardMapTileFactory(), listOf(MapTileIds.standard, MapTileIds.terrain), MapTileIds.standard
            ) { row -> switched = runBlocking { mapView.setTile(row.mapTile) } }
        }
        // Picks the terrain button in the latest dialog's radio group by its text and clicks it.
        val group = ShadowDialog.getLatestDialog().findViewById<RadioGroup>(pl.norririo.android_map_engine.R.id.tile_radio_group)
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == "Terrain" }.performClick()

        assertEquals(SetTileResult.Success, switched)
        assertNotNull(runBlocking { mapView.waitForMapboxMap() }.style)
        // The map's style changes to the terrain tile's style URI.
        assertEquals("mapbox://styles/mapbox/outdoors-v11", runBlocking { mapView.waitForMapboxMap() }.style!!.uri)
    }
}
