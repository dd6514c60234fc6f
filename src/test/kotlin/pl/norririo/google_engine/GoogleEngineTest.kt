/*
 * Checks the Google Maps implementation of MapEngine inside a Robolectric activity. It covers
 * adding and removing markers, polylines, polygons and URL tile layers, moving the camera to a
 * point or to bounds, and turning touch events into marker clicks, map clicks and move gestures.
 * openMap builds the view, lays it out at 1024 by 1024 and calls onCreate, loadMapAsync and
 * postOnMap in that order to obtain the engine. The tile layer fetches from a local stub server,
 * whose request log shows which zoom was asked for.
 */
package pl.norririo.google_engine

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.tile.MapTile
import stubs.server.StubServer
import testing.HostActivity

/** The Google engine, as the main map's Google fragment joins it: onCreate, loadMapAsync, postOnMap. */
@RunWith(RobolectricTestRunner::class)
class GoogleEngineTest {
    private val server = StubServer()
    /**
     * A blank 10 by 10 bitmap is used as the marker icon; its content does not matter to the
     * assertions.
     */
    private val icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    private val ostrow = LatLng.create(51.65, 17.81)

    @After
    fun tearDown() = server.close()

    private fun openMap(): Pair<GoogleMapView, MapEngine<Bitmap>> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val mapView = GoogleMapView(activity, null)
        // A fixed 1024 by 1024 size puts the centre and the point (100, 100) on known parts of the
        // map.
        activity.setContentView(FrameLayout(activity).apply { addView(mapView, 1024, 1024) })
        // Runs the pending layout pass so the view has its size before the map is created.
        shadowOf(Looper.getMainLooper()).idle()
        mapView.onCreate(null)
        mapView.loadMapAsync()
        var engine: MapEngine<Bitmap>? = null
        // The callback must run before the next line, or engine stays null and the !! below
        // throws.
        mapView.postOnMap { engine = it }
        return mapView to engine!!
    }

    /**
     * A down and an up at the same point and time form a tap, which the map reads as a click.
     */
    private fun GoogleMapView.tap(x: Float, y: Float) {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun readyMapShowsMarkersLinesPolygonsAndTilesAndPassesClicksOn() {
        val (mapView, engine) = openMap()
        // With animate set to false the camera moves at once, so the zoom-14 tile request is made
        // before the assertions.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(ostrow, 14.0, animate = false))
        val marker = engine.addMarker(MarkerOptions(ostrow, icon, AnchorType.CENTERED, tag = "town hall", opacity = 1f))
        val line = engine.addPolyline(PolylineOptions().apply {
            addPoints(listOf(LatLng.create(51.645, 17.80), LatLng.create(51.645, 17.82)))
            color = Color.RED
        })
        val polygon = engine.addPolygon(
            PolygonOptions(listOf(LatLng.create(51.652, 17.80), LatLng.create(51.658, 17.80), LatLng.create(51.655, 17.805)))
        )
        engine.addTile(MapTile.Url("${server.baseUrl}/tiles/{z}/{x}/{y}.png", tag = "osm"), 0)

        assertEquals(listOf(marker), engine.getMarkers())
        // The tile layer's URL template was filled in with zoom 14, taken from the camera set
        // above.
        assertTrue(server.requests.any { it.startsWith("/tiles/14/") })
        var markerClicked: Any? = null
        var mapClickedAt: LatLng? = null
        engine.setOnMarkerClickListener { markerClicked = it.tag }
        engine.addOnMapClickListener { mapClickedAt = it; false }

        // The centre of the view shows the camera target, where the marker sits, so this tap hits
        // the marker.
        mapView.tap(mapView.width / 2f, mapView.height / 2f)
        // (100, 100) lies up and to the left of the centre, with no bearing set. The clicked point
        // therefore has a higher latitude and a lower longitude than the camera target.
        mapView.tap(100f, 100f)

        assertEquals("town hall", markerClicked)
        assertTrue(mapClickedAt!!.latitude > ostrow.latitude && mapClickedAt!!.longitude < ostrow.longitude)
        engine.removePolyline(line)
        engine.removePolygon(polygon)
        engine.removeMarker(marker)
        assertTrue(engine.getMarkers().isEmpty())
    }

    @Test
    fun cameraMovesToAPointAndToBoundsAndADragReachesTheMoveListeners() {
        val (mapView, engine) = openMap()
        var finished = false
        // The completion callback has already run by the next line, as finished shows, even though
        // this update does not turn off animation.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(ostrow, 15.0, bearing = 30.0)) { finished = true }
        assertTrue(finished)
        assertEquals(51.65, engine.getCameraPosition().latitude, 1e-6)
        assertEquals(15.0, engine.getCameraPosition().zoom, 1e-6)
        assertEquals(30.0, engine.getCameraPosition().bearing, 1e-6)

        val corners = listOf(LatLng.create(51.60, 17.70), LatLng.create(51.70, 17.90))
        engine.updateCamera(CameraPositionUpdate.ToPointList(corners, padding = 40, animate = false))
        val visible = engine.getVisibleBounds()
        assertTrue(visible.areInBounds(corners))
        // Pulling each side in by 0.05 must leave a corner outside, which shows the camera fitted
        // the bounds closely instead of zooming far out.
        assertFalse(visible.extendBy(-0.05, -0.05, -0.05, -0.05).areInBounds(corners))

        var gestures = 0
        var idle = 0
        engine.addOnMoveGestureListener(object : MoveGestureListener {
            override fun onGestureStart() { gestures++ }
            override fun onMove() = Unit
            override fun onGestureEnd() = Unit
        })
        engine.addOnMapIdleListener { idle++ }
        val before = engine.getCameraPosition().longitude
        // A drag from (500, 500) to (600, 500) pulls the map to the right, so the camera moves
        // west and its longitude falls.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 600f, 500f, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 600f, 500f, 0))
        // One drag gives exactly one gesture start and one idle event.
        assertEquals(1, gestures)
        assertEquals(1, idle)
        assertTrue(engine.getCameraPosition().longitude < before)
    }
}
