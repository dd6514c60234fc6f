/*
 * Tests route finding against StubServer at two levels. First, CacheRouteFinder over the HTTP
 * routing SDK is checked for its answers and its caching, and one found route is drawn on a
 * MapboxView with its designated camera and a clickable polyline. Second, the find-route top panel
 * view model is driven from a specification to its success state, its designated-route event and
 * its map route loader. The server's request log counts calls to /routes, and each test sets
 * Core.APP_ID itself before routing.
 */
package pl.norririo.componentMainMap.features.findRoute

import android.graphics.Bitmap
import com.google.android.gms.location.LocationRequest
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.features.findRoute.findRouteSearchSource.FindRouteSearchSource
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.AndroidLocationProvider
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.treespot.commonModel.features.FeatureFlags
import java.time.Duration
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
    /**
     * The two routing points used by both tests: the start placed on the map and the destination
     * taken from a POI.
     */
    private val rynek = LatLng.create(51.6553, 17.8069)
    private val station = LatLng.create(51.6478, 17.8227)

    @After
    fun tearDown() {
        client.close()
        server.close()
    }

    @Test
    fun theRoutingServersRouteIsCachedDrawnAndShownWithTheDesignatedRouteCamera() {
        // A global that each test sets itself, so neither depends on the other's order.
        Core.APP_ID = "guide.example"
        // The cache sits in front of the HTTP routing client.
        val finder = CacheRouteFinder(RouteFinderSdk.http(client, server.baseUrl))
        val specification = FindRouteSpecification(
            listOf(RoutingPoint(rynek, RoutingPointOrigin.MAP), RoutingPoint(station, RoutingPointOrigin.POI))
        )
        // Asks for foot and bike routes together. .get() yields the success value or null, and !!
        // fails the test on an error.
        val routes = runBlocking { finder.findRoute(specification, listOf(RouteType.FOOT, RouteType.BIKE)) }.get()!!
        assertEquals(listOf("foot", "bike"), routes.map { it.type })
        // the same question is answered from the cache; one type alone is asked again
        runBlocking { finder.findRoute(specification, listOf(RouteType.FOOT, RouteType.BIKE)) }
        // One request after two identical calls: the second was answered from the cache.
        assertEquals(1, server.requests.count { it == "/routes" })
        assertEquals("foot", runBlocking { finder.findRoute(specification, RouteType.FOOT) }.get()!!.single().type)
        // The single-type question was sent to the server, raising the /routes count to two.
        assertEquals(2, server.requests.count { it == "/routes" })

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // A 1080×1920 MapboxView is laid out before the engine is set up, so the camera and
        // projections have a real viewport.
        val mapView = MapboxView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(mapView, 1080, 1920) })
        shadowOf(Looper.getMainLooper()).idle()
        // The engine loads its style from the stub server. The cast fails the test if setup did
        // not succeed.
        val engine: MapEngine<Bitmap> =
            (runBlocking { mapView.setupMapEngine(MapTile.Url("${server.baseUrl}/style.json")) } as SetupMapboxResult.Success).engine

        // Converts the first (foot) route's trace into the map library's LatLng.
        val trace = routes.first().foundRoute.trace.map { LatLng.create(it.latitude, it.longitude) }
        DesignatedRouteDrawer(mapView).draw(trace)
        // The camera update is built from the trace and the specification, and the assertion after
        // the idle requires every trace point to be inside the visible bounds.
        engine.updateCamera(DesignatedRouteCameraUpdate(trace, specification).create(activity))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(engine.getVisibleBounds().areInBounds(trace))

        var tapped: List<Polyline> = emptyList()
        // Keeps the polylines reported by the latest click.
        engine.setOnPolylinesClickListener { lines, _ -> tapped = lines }
        // The screen point of the midpoint between the two routing points. mapTo returns a
        // nullable point, hence the !!.
        val middle = mapView.mapTo(LatLng.create((rynek.latitude + station.latitude) / 2, (rynek.longitude + station.longitude) / 2))!!
        // DOWN and UP at the same pixel and time form one tap, which must report exactly one
        // polyline.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, middle.x, middle.y, 0))
        }
        assertEquals(1, tapped.size)
    }

    @Test
    fun thePanelAsksTheRoutingServerAndShowsTheFoundRoutesItsDesignatedTraceAndItsMapRoute() {
        Core.APP_ID = "guide.example"
        // Registers the initializer behind CoroutinePermissions.instance, which
        // AndroidLocationProvider receives.
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        // A java.lang.reflect.Proxy implementing FeatureFlags whose handler returns null for each
        // call.
        val featureFlags = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlags::class.java)) { _, _, _ -> null } as FeatureFlags
        // The search repository has FindRouteSearchSource as its only source and no result limit;
        // routes come from the stub server through the caching finder.
        val model = AppFindRouteTopPanelViewModel(
            SearchRepositoryAssembler().withSource({ FindRouteSearchSource() }, NoLimit).create(),
            AndroidLocationProvider(LocationRequest.create(), CoroutinePermissions.instance),
            CacheRouteFinder(RouteFinderSdk.http(client, server.baseUrl)),
            featureFlags,
        )
        var state: FindRouteTopPanelViewState? = null
        model.stateData.observeForever { state = it }
        val events = mutableListOf<AppFindRouteTopPanelEvent>()
        // Collects the view model's route events on the main dispatcher, in arrival order.
        CoroutineScope(Dispatchers.Main).launch { model.appRouteEventsFlow.collect { events += it } }
        val specification = FindRouteSpecification(
            listOf(RoutingPoint(rynek, RoutingPointOrigin.MAP), RoutingPoint(station, RoutingPointOrigin.POI))
        )

        model.findRouteFor(specification)
        // the panel's state comes debounced: the main looper's clock is moved on while the server answers
        repeat(100) {
            if (events.isEmpty() || state?.panelState !is FindRoutePanelState.Success) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }

        // The cast fails the test if the loop ended without a success state.
        val found = state!!.panelState as FindRoutePanelState.Success
        // Foot is selected, and the offered types are foot then trekking bike.
        assertEquals(RouteType.FOOT, found.selectedType.navigationType)
        assertEquals(listOf(RouteType.FOOT, RouteType.TREKKING_BIKE), found.allTypes.map { it.navigationType })
        // Exactly one event was emitted, and it is DesignatedNewRoute.
        val designated = events.single() as AppFindRouteTopPanelEvent.DesignatedNewRoute
        // The designated trace runs through the latitudes of the two routing points, in order.
        assertEquals(listOf(rynek.latitude, station.latitude), designated.trace.trace.map { it.latitude })
        assertEquals(listOf(RouteType.TREKKING_BIKE), designated.alternativeTraces.map { it.navigationType })
        // After switching the type, the loader for the last specification carries trekking bike.
        model.navigationTypeChanged(RouteType.TREKKING_BIKE)
        assertEquals(RouteType.TREKKING_BIKE, (model.mapRouteLoaderForLastSpecification() as FindRouteMapRouteLoader).navigationType)
    }
}
