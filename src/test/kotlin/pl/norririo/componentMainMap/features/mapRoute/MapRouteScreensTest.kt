/*
 * Drives the main map's route screens inside a MainMapHost activity under Robolectric, with
 * routing served by a StubServer. Setup downloads the guide and registers coroutine permissions
 * and the location context. It grants location permissions, points the routing URL system property
 * at the server and loads the Koin modules. The first test runs the find-route panel from a query
 * to its Navigate button. The second runs a route's detail screen through the navigation picker
 * into a started navigation, its HUD and its service. runUntil advances the main looper's clock,
 * so debounced and event-driven work completes between assertions.
 */
package pl.norririo.componentMainMap.features.mapRoute

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.michaelbull.result.get
import com.google.android.gms.location.LocationRequest
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.norririo.componentMainMap.MainMapHost
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.mainMapModules
import pl.norririo.componentMainMap.databinding.FragmentMainMapBinding
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelEvent
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelFragment
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.componentMainMap.features.map.navigation.MainMapNavigationWidget
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionDialog
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.location.configuration.LocationContextInitializer
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.navigationViewLibrary.NavigationFragment
import pl.norririo.library.navigationViewLibrary.NavigationViewConfiguration
import pl.norririo.library.navigationViewLibrary.NavigationViewModule
import pl.norririo.library.navigationViewLibrary.map.MapDrawer
import pl.norririo.library.navigationViewLibrary.service.NavigationService
import pl.norririo.treespot.commonUi.action.ChipActionView
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin
import stubs.server.StubServer
import testing.iconForm
import testing.waitFor
import testing.downloadTheGuide

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class MapRouteScreensTest {

    /**
     * Serves the /routes requests made by the route loaders and the find-route panel; it is closed
     * in tearDown.
     */
    private val routing = StubServer()
    /**
     * The client decodes JSON with the app's shared Serialization.commonJson, so responses parse
     * the same way as in the app.
     */
    private val client = HttpClient(OkHttp) { install(ContentNegotiation) { json(Serialization.commonJson) } }
    private val application = RuntimeEnvironment.getApplication()
    private val rynek = LatLng.create(51.6553, 17.8069)
    private val station = LatLng.create(51.6478, 17.8227)
    /**
     * Two routing points: the first marked as picked on the map, the second as a POI. Both tests
     * route between them.
     */
    private val specification = FindRouteSpecification(
        listOf(RoutingPoint(rynek, RoutingPointOrigin.MAP), RoutingPoint(station, RoutingPointOrigin.POI))
    )

    @Before
    fun mainMap() = runBlocking {
        downloadTheGuide()
        // Registers CoroutinePermissions through its initializer provider, so
        // CoroutinePermissions.instance is available to the location view models.
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        LocationContextInitializer().create(application)
        // Permissions are granted up front, so location code proceeds without a permission prompt.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Must be set before the modules load, since they read the routing URL from this property.
        // It is cleared in tearDown so it does not leak into other tests.
        System.setProperty("treespot.routingUrl", routing.baseUrl)
        loadKoinModules(mainMapModules(client) + NavigationViewModule())
    }

    @After
    fun tearDown() {
        // Stops Koin, so the next test's loadKoinModules starts from a fresh context.
        stopKoin()
        System.clearProperty("treespot.routingUrl")
        client.close()
        routing.close()
    }

    /** The main looper runs, its clock moving on (the panel's state is debounced, event channels pause), until [condition] holds. */
    private fun runUntil(condition: () -> Boolean) {
        // Up to 200 rounds, so at most about 10 seconds of looper time. Once the condition holds,
        // the remaining rounds do nothing.
        repeat(200) {
            if (!condition()) {
                // Advancing the looper's clock by 50 ms lets delayed and debounced main-thread
                // work run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // The real sleep gives work on other threads, such as the HTTP calls, time to post
                // results back to the main thread.
                Thread.sleep(10)
            }
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition())
    }

    @Test
    fun theFindRoutePanelShowsTheRoutingServersRouteAndItsNavigateButtonStartsTheNavigation() {
        val activity = Robolectric.buildActivity(MainMapHost::class.java).setup().get()
        val panel = AppFindRouteTopPanelFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        val model = activity.getViewModel<AppFindRouteTopPanelViewModel>()
        val events = mutableListOf<AppFindRouteTopPanelEvent>()
        // Collects on the main dispatcher, so events are added only while runUntil idles the
        // looper.
        CoroutineScope(Dispatchers.Main).launch { model.appRouteEventsFlow.collect { events += it } }
        // Looked up from the root view, so the button is found anywhere in the activity's
        // hierarchy, not only inside the fragment's own view.
        val navigate = panel.requireView().rootView.findViewById<View>(R.id.do_navigate)

        model.findRouteFor(specification)
        // Waits for both the route event and the button becoming visible, since the view may
        // update after the event is emitted.
        runUntil { events.any { it is AppFindRouteTopPanelEvent.DesignatedNewRoute } && navigate.visibility == View.VISIBLE }
        // distinct() allows repeated calls; the check is that only the /routes path was requested.
        assertEquals(listOf("/routes"), routing.requests.distinct())
        // the status view offers the walk the server found
        assertEquals(View.VISIBLE, panel.requireView().rootView.findViewById<View>(R.id.walk_type).visibility)

        navigate.performClick()
        // lastOrNull requires NavigateOnRoute to be the most recent event, not merely an earlier
        // one.
        runUntil { events.lastOrNull() == AppFindRouteTopPanelEvent.NavigateOnRoute }
        // The loader kept for the last specification must navigate on foot, matching the walk
        // shown in the status view.
        assertEquals(RouteType.FOOT, (model.mapRouteLoaderForLastSpecification() as FindRouteMapRouteLoader).navigationType)
    }

    @Test
    fun aMapRoutesDetailOffersNavigationWhichStartsTheNavigationViewItsServiceAndTheMapsNavigationHud() {
        val activity = Robolectric.buildActivity(MainMapHost::class.java).setup().get()
        val map = activity.getViewModel<MainMapAndroidViewModel>()
        val events = mutableListOf<MainMapFeatureEvent>()
        CoroutineScope(Dispatchers.Main).launch { map.eventsFlow.collect { events += it } }
        val detail = MapRouteDetailFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, detail).commitNow()
        // get() yields null on a failed Result, and the !! turns that into a test failure.
        val route = runBlocking { FindRouteMapRouteLoader(RouteType.FOOT, specification).load() }.get()!!

        // Handing the route to the map view model is what fills the detail fragment. The test
        // waits for the route name to appear before reading other fields.
        map.mapRouteLoaded(route)
        val view = detail.requireView()
        runUntil { view.findViewById<TextView>(R.id.route_name).text == route.name }
        assertEquals(route.length.toStringKmMetres(), view.findViewById<TextView>(R.id.length_value).text.toString())
        val chips = view.findViewById<ViewGroup>(R.id.action_container)
        // One chip per route action, in the same order, which the lookup by indexOf below relies
        // on.
        assertEquals(route.actions.size, chips.childCount)

        // the route's Navigate action asks which navigation; the user picks the one along the route
        (chips.getChildAt(route.actions.indexOf(MapRouteAction.Navigate)) as ChipActionView)
            .findViewById<View>(pl.norririo.treespot.commonUi.R.id.chip).performClick()
        runUntil { events.any { it is MainMapFeatureEvent.ShowNavigationPicker } }
        // The test shows the picker itself and routes the picked action to map.handle with the
        // same route, since ShowNavigationPicker is only an event.
        MapRouteNavigationActionDialog(route).show(activity) { map.handle(it, route) }
        // The first action in the dialog's container is the navigation along the route.
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.action_container).getChildAt(0).performClick()
        runUntil { events.any { it is MainMapFeatureEvent.StartNavigation } }
        // single() also checks that exactly one StartNavigation event was emitted.
        val start = events.filterIsInstance<MainMapFeatureEvent.StartNavigation>().single()
        // The navigation trace must follow the route's points in order, compared by latitude.
        assertEquals(route.points.map { it.latitude }, start.trace.map { it.latitude })

        // as the main-map activity does: the navigation starts, its view opens and the map's HUD follows it
        val navigation = activity.getViewModel<AndroidNavigationViewModel>()
        navigation.start(start.navigation.routeForNavigation, start.navigation.configuration, Locale("pl"), NavigationViewConfiguration())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NavigationFragment()).commitNow()
        // The main map's binding is inflated but not attached; it only hosts the HUD views the
        // widget drives.
        val hud = FragmentMainMapBinding.inflate(activity.layoutInflater)
        val request = LocationRequest.create()
        val userLocation = UserLocationViewModel(
            CoroutinePermissions.instance, SensorFollowRotationController(CoroutinePermissions.instance, request), request
        )
        // The widget is wired to the map's navigation state and to the navigation view model
        // started above. The two empty lambdas are callbacks this test does not observe.
        MainMapNavigationWidget(
            hud, hud.mapView, hud.mapView, activity, activity, map.navigation, userLocation, CoroutinePermissions.instance, navigation
        ).start(MapDrawer(activity, hud.mapView), {}, {})
        // The sound and map-centre buttons appear once the widget sees the navigation running.
        runUntil { hud.navigationStateItemSound.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, hud.navigationStateItemMapCenter.visibility)
        // the sound button's two states differ in form
        val soundIcon = { shadowOf(hud.navigationStateItemSound.drawable).createdFromResId }
        val voice = soundIcon()
        hud.navigationStateItemSound.performClick()
        // The icon changes after the click is handled on the main looper, so the test waits before
        // comparing forms.
        runUntil { soundIcon() != voice }
        assertNotEquals(iconForm(voice), iconForm(soundIcon()))

        val locationManager = application.getSystemService(LocationManager::class.java)
        // Location and the GPS provider must both be enabled for the simulated fix to be
        // delivered.
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix is one tenth of the way from rynek to station. That is latitude 51.6553 +
        // (51.6478 − 51.6553) / 10 = 51.65455 and longitude 17.8069 + 0.00158 = 17.80848, at 1.5
        // m/s, stamped with the current time.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = rynek.latitude + (station.latitude - rynek.latitude) / 10
            longitude = rynek.longitude + (station.longitude - rynek.longitude) / 10
            speed = 1.5f
            time = System.currentTimeMillis()
        })
        // peekNextStartedService only looks at the next started service, leaving it for
        // nextStartedService on the next line to take.
        runUntil { shadowOf(application).peekNextStartedService() != null }
        assertEquals(NavigationService::class.java.name, shadowOf(application).nextStartedService.component?.className)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
