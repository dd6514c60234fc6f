/*
 * Robolectric tests that start MainMapFeatureActivity from each kind of entry point and check what
 * its map and route panel end up showing. Setup must run in order: download the guide, initialise
 * permissions and location, set app id and locale, point the base, tile and routing URLs at the
 * test server, then load the map modules with the test's HTTP client. tearDown undoes that global
 * state so the next test begins unchanged. The class rule wraps the whole class once.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import java.util.Locale
import pl.norririo.framework.core_database.language.LanguageManager
import android.content.Intent
import com.github.michaelbull.result.get
import android.widget.TextView
import androidx.navigation.findNavController
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.componentMainMap.mainMapModules
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.location.configuration.LocationContextInitializer
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.ostrowwielkopolski.R
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin
import stubs.server.StubServer
import testing.waitFor
import testing.downloadTheGuide

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class MainMapFeatureActivityTest {

    /**
     * JUnit makes a new instance per test method, so each test gets its own server and its own
     * list of recorded requests.
     */
    private val servers = StubServer()
    /**
     * Read at construction, before setup overwrites the global, so tearDown can put back the real
     * tile URL.
     */
    private val defaultTileUrl = AppConstants.mapTileUrl
    /**
     * Handed to mainMapModules, so the map features' HTTP goes through this client with the shared
     * JSON settings; closed in tearDown.
     */
    private val client = HttpClient(OkHttp) { install(ContentNegotiation) { json(Serialization.commonJson) } }

    @Before
    fun mainMap() = runBlocking {
        // Runs inside runBlocking, so the guide data is in place before any activity is built.
        downloadTheGuide()
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        LocationContextInitializer().create(RuntimeEnvironment.getApplication())
        Core.APP_ID = "guide.example"
        LanguageManager.currentLocale = Locale("pl")
        // the trail network, the map style and the routes come from the stand-in servers
        TreespotApplication.baseUrl = servers.baseUrl
        AppConstants.mapTileUrl = "${servers.baseUrl}/style.json"
        System.setProperty("treespot.routingUrl", servers.baseUrl)
        // Loaded last in setup; stopKoin in tearDown removes these modules again before the next
        // test loads them.
        loadKoinModules(mainMapModules(client))
    }

    @After
    fun tearDown() {
        // Global values are restored before Koin stops and the client and server close.
        AppConstants.mapTileUrl = defaultTileUrl
        System.clearProperty("treespot.routingUrl")
        stopKoin()
        client.close()
        servers.close()
    }

    /** Starts the activity as the app's navigation does: its entry point's bundle in the intent's extras. */
    private fun open(entry: MainMapFeatureEntryPoint, openNavigation: Boolean = false): MainMapFeatureActivity {
        // The extras carry the bundle that the entry point builds for the given openNavigation
        // flag.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainMapFeatureActivity::class.java)
            .putExtras(entry.getBundle(openNavigation))
        // setup() takes the activity through create, start and resume, so its view model and views
        // exist on return.
        return Robolectric.buildActivity(MainMapFeatureActivity::class.java, intent).setup().get()
    }

    @Test
    fun openedOnAPlaceTheMapShowsThatPlace() {
        // the place detail's "on the map" policy, with the navigation to it
        val policy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPois(0, 14.0, false),
            listOf(CumulativeMapLoadPolicy.Places(ItemModifier.Id(ItemId(1))), CumulativeMapLoadPolicy.Trip())
        )
        // Opens with the navigation flag set, as the place detail does.
        val activity = open(MainMapFeatureEntryPoint.WithPolicy(policy), openNavigation = true)
        // Resolved through Koin for this activity, so this is the view model the map screen uses.
        val map = activity.getViewModel<MainMapAndroidViewModel>()

        // Markers fill in asynchronously; waitFor polls until the list is non-empty.
        waitFor { map.poiMarkers.stateFlow.value.itemsToCluster.isNotEmpty() }
        // Exactly one marker is expected: the place with id 1. The Trip() load policy adds none
        // here.
        assertEquals(listOf("Ratusz"), map.poiMarkers.stateFlow.value.itemsToCluster.map { it.name })
    }

    @Test
    fun openedOnATripOrAFoundRouteTheMapShowsItsRouteDetail() {
        // Opens a new activity for each entry and returns the route name once it shows.
        fun routeShown(entry: MainMapFeatureEntryPoint): String {
            val activity = open(entry)
            val name = activity.findViewById<TextView>(R.id.route_name)
            val panels = activity.findNavController(R.id.nav_host_container)
            // Both checks must hold together, because the name can appear before the panels have
            // moved to the empty destination.
            waitFor { !name.text.isNullOrEmpty() && panels.currentDestination?.id == R.id.emptyFragment }
            // the panels make room for the route's bottom sheet
            assertEquals(R.id.emptyFragment, panels.currentDestination?.id)
            return name.text.toString()
        }

        assertEquals("Spacer po starym mieście", routeShown(MainMapFeatureEntryPoint.WithMapRouteLoader(TreespotTripMapRouteLoader(ItemId(4)))))
        // its stages are its own (this trip has none), not every trip of the guide
        assertEquals(emptyList<Any>(), runBlocking { TreespotTripMapRouteLoader(ItemId(4)).load() }.get()!!.stages)

        // A start chosen on the map and a destination from a POI, routed on foot.
        val specification = FindRouteSpecification(
            listOf(RoutingPoint(LatLng.create(51.6553, 17.8069), RoutingPointOrigin.MAP), RoutingPoint(LatLng.create(51.6478, 17.8227), RoutingPointOrigin.POI))
        )
        // Only checks that some name appears; the value is not compared.
        routeShown(MainMapFeatureEntryPoint.WithMapRouteLoader(FindRouteMapRouteLoader(RouteType.FOOT, specification)))
        // distinct collapses repeated calls, so this passes whenever /routes was requested at
        // least once and fails if it never was.
        assertEquals(listOf("/routes"), servers.requests.filter { it == "/routes" }.distinct())
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
