package pl.norririo.treespot.commonMap

import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.mapbox_engine.setup.SetupMapboxResult
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.VectorLayerStyledSegmentDrawer
import pl.norririo.treespot.commonMap.segmentDrawer.shared.PolylineStyledSegmentDrawer
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import stubs.server.StubServer
import testing.HostActivity

@RunWith(RobolectricTestRunner::class)
class VectorLayerStyledSegmentDrawerTest {
    private val server = StubServer()

    @After
    fun tearDown() = server.close()

    /**
     * Builds a segment whose route points get ids 0, 1, … by position. The identifier, route
     * segment and empty attribute all share the given id.
     */
    private fun segment(id: Int, vararg points: Pair<Double, Double>, styles: List<SegmentStyle>) = StyledSegment(
        identifier = SegmentIdentifier(id),
        mapSegment = RouteSegment(id, points.mapIndexed { index, (lat, lng) -> RoutePoint(lat, lng, id = index, segmentId = id) }),
        segmentAttribute = SegmentAttribute.createEmpty(id),
        styles = styles,
    )

    private fun openMap(): Pair<HostActivity, MapboxView> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val mapView = MapboxView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(mapView, 1024, 1024) })
        shadowOf(Looper.getMainLooper()).idle()
        val engine = (runBlocking { mapView.setupMapEngine(MapTile.Url("${server.baseUrl}/style.json")) } as SetupMapboxResult.Success).engine
        // The camera sits on the point shared by segments 1 and 2, at zoom 13.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(51.655, 17.81), 13.0, animate = false))
        return activity to mapView
    }

    @Test
    fun tripSegmentsAreDrawnInTheLayersOfTheirLineTypesWithTheirColours() {
        val (activity, mapView) = openMap()
        // Source and layer ids are built from the "trip" prefix and the line type, as in
        // trip_normal_layer and trip_dotted_source.
        val drawer = VectorLayerStyledSegmentDrawer(activity.lifecycleScope, "trip", mapView = mapView)

        drawer.draw(
            listOf(
                segment(1, 51.650 to 17.800, 51.655 to 17.810, styles = listOf(SegmentStyle(ColorValue.Single(Color.RED)))),
                segment(2, 51.655 to 17.810, 51.660 to 17.820, styles = listOf(SegmentStyle(ColorValue.Single(Color.BLUE), lineType = LineType.DOTTED))),
                segment(3, 53.400 to 14.500, 53.410 to 14.510, styles = listOf(SegmentStyle(ColorValue.Single(Color.RED)))),
            )
        )
        // Drawing runs in the activity's lifecycleScope, and idling the main looper lets it finish
        // before the style is read.
        shadowOf(Looper.getMainLooper()).idle()

        val style = runBlocking { mapView.waitForMapboxMap() }.style!!
        assertEquals("trip_normal_source", (style.getLayer("trip_normal_layer") as LineLayer).sourceId)
        val normal = (style.getSourceAs("trip_normal_source") as CustomGeometrySource).features.features()!!
        // the segment far from the view (Szczecin) is left out
        assertEquals(1, normal.size)
        assertEquals(listOf(17.800, 17.810), (normal[0].geometry() as LineString).coordinates().map { it.longitude() })
        // The colour is stored as a hex string property and is lowercased here so either hex case
        // passes.
        assertEquals("#ff0000", normal[0].getStringProperty("color").lowercase())
        // Segment 2 has LineType.DOTTED, so it goes to its own source rather than the normal one.
        val dotted = (style.getSourceAs("trip_dotted_source") as CustomGeometrySource).features.features()!!
        assertEquals(listOf(51.655, 51.660), (dotted[0].geometry() as LineString).coordinates().map { it.latitude() })

        drawer.draw(null)
        runBlocking { drawer.removeLayers() }
        assertNull(style.getLayer("trip_normal_layer"))
    }

    @Test
    fun thePolylineDrawerDrawsStyledSegmentsInTheirFirstColourAndTakesThemOffAgain() {
        val (_, mapView) = openMap()
        var tapped: List<Polyline> = emptyList()
        mapView.postOnMap { engine -> engine.setOnPolylinesClickListener { lines, _ -> tapped = lines } }
        // The result is reset before each tap, so a tap that hits nothing reads as an empty list
        // rather than the previous hit.
        fun tapAt(point: LatLng) = mapView.mapTo(point)!!.let { screen ->
            tapped = emptyList()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
                .forEach { mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, screen.x, screen.y, 0)) }
        }
        val drawer = PolylineStyledSegmentDrawer(mapView)

        drawer.draw(
            listOf(
                segment(1, 51.650 to 17.800, 51.650 to 17.820, styles = listOf(SegmentStyle(ColorValue.Double(Color.RED, Color.BLUE), width = 5f))),
                segment(2, 51.660 to 17.800, 51.660 to 17.820, styles = emptyList()),
            )
        )
        tapAt(LatLng.create(51.650, 17.810))
        // Only the first colour of a ColorValue.Double is used, and the style width 5f must come
        // out as 8f.
        assertEquals(listOf(Color.RED to 8f), tapped.map { it.color to it.width })
        // a segment with no style is not drawn
        tapAt(LatLng.create(51.660, 17.810))
        assertEquals(emptyList<Polyline>(), tapped)

        // Drawing null must take the polylines off again, so the same tap finds nothing.
        drawer.draw(null)
        tapAt(LatLng.create(51.650, 17.810))
        assertEquals(emptyList<Polyline>(), tapped)
    }
}
