package pl.norririo.componentMainMap.features.findRoute

import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import com.github.michaelbull.result.get
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.componentMainMap.features.map.designatedRoute.DesignatedRouteDrawer
import pl.norririo.framework.core.init.Core
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.mapbox_engine.setup.SetupMapboxResult
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin
import routing.sdk.RouteFinderSdk
import stubs.server.StubServer
import testing.HostActivity

@RunWith(RobolectricTestRunner::class)
class FindRouteTest {

    private val server = StubServer()
    private val client = HttpClient(OkHttp) { install(ContentNegotiation) { json(Serialization.commonJson) } }
    private val rynek = LatLng.create(51.6553, 17.8069)
    private val station = LatLng.create(51.6478, 17.8227)

    @After
    fun tearDown() {
        client.close()
        server.close()
    }

    @Test
    fun theRoutingServersRouteIsCachedDrawnAndShownWithTheDesignatedRouteCamera() {
        Core.APP_ID = "guide.example"
        val finder = CacheRouteFinder(RouteFinderSdk.http(client, server.baseUrl))
        val specification = FindRouteSpecification(
            listOf(RoutingPoint(rynek, RoutingPointOrigin.MAP), RoutingPoint(station, RoutingPointOrigin.POI))
        )
        val routes = runBlocking { finder.findRoute(specification, listOf(RouteType.FOOT, RouteType.BIKE)) }.get()!!
        assertEquals(listOf("foot", "bike"), routes.map { it.type })
        // the same question is answered from the cache; one type alone is asked again
        runBlocking { finder.findRoute(specification, listOf(RouteType.FOOT, RouteType.BIKE)) }
        assertEquals(1, server.requests.count { it == "/routes" })
        assertEquals("foot", runBlocking { finder.findRoute(specification, RouteType.FOOT) }.get()!!.single().type)
        assertEquals(2, server.requests.count { it == "/routes" })

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val mapView = MapboxView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(mapView, 1080, 1920) })
        shadowOf(Looper.getMainLooper()).idle()
        val engine: MapEngine<Bitmap> =
            (runBlocking { mapView.setupMapEngine(MapTile.Url("${server.baseUrl}/style.json")) } as SetupMapboxResult.Success).engine

        val trace = routes.first().foundRoute.trace.map { LatLng.create(it.latitude, it.longitude) }
        DesignatedRouteDrawer(mapView).draw(trace)
        engine.updateCamera(DesignatedRouteCameraUpdate(trace, specification).create(activity))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(engine.getVisibleBounds().areInBounds(trace))

        var tapped: List<Polyline> = emptyList()
        engine.setOnPolylinesClickListener { lines, _ -> tapped = lines }
        val middle = mapView.mapTo(LatLng.create((rynek.latitude + station.latitude) / 2, (rynek.longitude + station.longitude) / 2))!!
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, middle.x, middle.y, 0))
        }
        assertEquals(1, tapped.size)
    }
}
