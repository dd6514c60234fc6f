/*
 * Runs the main map component against a guide served by the class-level GuideServerRule. A
 * per-test StubServer answers the paths the guide's host passes on through otherService, such as
 * the trail network and the legend. The tests cover the map view model's POIs, trail network and
 * cloud actions; reading the network from the shipped assets on first run; the full
 * MainMapFragment inside MainMapHost, with taps on markers and on a trail; and the HUD's legend
 * and tile selection. Flows are collected into lists on the main dispatcher, and asynchronous
 * results are awaited with waitFor or waitForValue polling.
 */
package pl.norririo.componentMainMap.features.map

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.util.Locale
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.view.MotionEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.treespot.commonModel.configuration.AppConstants
import android.view.View
import android.view.ViewGroup
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import pl.norririo.componentMainMap.R
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.location.configuration.LocationContextInitializer
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.MainMapHost
import pl.norririo.componentMainMap.configuration.MainMapComponent
import pl.norririo.componentMainMap.mainMapModules
import pl.norririo.componentMainMap.features.map.hud.MainMapHudFragment
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.componentMainMap.features.map.hud.MainMapHudEvents
import pl.norririo.componentMainMap.features.map.hud.MainMapHudViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction
import pl.norririo.android_map_engine.tile.id.MapTileIds
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.framework.core_database.language.LanguageManager
import stubs.server.GuideServer
import stubs.server.StubServer
import testing.waitFor
import testing.waitForValue
import testing.downloadTheGuide

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class MainMapTest {

    private val trailServer = StubServer()
    /**
     * Read when JUnit constructs the test instance, before any test changes this global, so
     * tearDown can put it back.
     */
    private val defaultTileUrl = AppConstants.mapTileUrl
    private val client = HttpClient(OkHttp) { install(ContentNegotiation) { json(Serialization.commonJson) } }

    @Before
    fun downloadGuide() = runBlocking {
        downloadTheGuide()
        LanguageManager.currentLocale = Locale("pl")
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        // The modules receive this test's client, which JSON-decodes with the shared commonJson
        // settings.
        loadKoinModules(mainMapModules(client))
        // the guide's host hands the trail network and the legend on to their stand-in
        guideServer.server.otherService = { path -> runCatching { java.net.URL(trailServer.baseUrl + path).readBytes() }.getOrNull() }
    }

    /**
     * guideServer outlives each test, while trailServer is closed here. Clearing otherService
     * stops the guide server from forwarding to a closed server, and restoring the tile URL undoes
     * the change made by the fragment test.
     */
    @After
    fun tearDown() {
        AppConstants.mapTileUrl = defaultTileUrl
        stopKoin()
        guideServer.server.otherService = null
        client.close()
        trailServer.close()
    }

    @Test
    fun theMapShowsTheGuidesPlacesWithTheTrailNetworkAndAPoisCloudActionsOpenItsDetailOrARouteToIt() {
        // The view model is taken straight from Koin, without an activity or fragment.
        val map = GlobalContext.get().get<MainMapAndroidViewModel>()
        val events = mutableListOf<MainMapFeatureEvent>()
        // Collects the map's feature events in arrival order.
        CoroutineScope(Dispatchers.Main).launch { map.eventsFlow.collect { events += it } }

        // Waits until place POIs are present, then reads the items that feed the clusterer. The
        // names are sorted so that their order does not matter.
        map.reloadPois(emptyList(), false)
        waitFor { map.poiMarkers.stateFlow.value.placePois.isNotEmpty() }
        val places = map.poiMarkers.stateFlow.value.itemsToCluster
        assertEquals(listOf("Konkatedra", "Ratusz"), places.map { it.name }.sorted())

        // Loads the trail network into the map model.
        map.reloadSegments()
        waitFor { map.model.stateFlow.value.trailNetwork != null }
        // read from the network shipped in the assets; the map keeps the segments of the guide's trips
        assertEquals(listOf(1), map.model.stateFlow.value.trailNetwork!!.segments.map { it.id.rawValue })

        val townHall = places.first { it.name == "Ratusz" }
        // A "More" action and a route-start action are sent in turn. After both, the two events
        // must appear in that same order.
        map.cloudActionHandler.handle(MapRoutePoiCloudAction.More(townHall))
        map.cloudActionHandler.handle(MapRoutePoiCloudAction.StartRouteFindingWith(townHall))
        waitFor { events.size == 2 }
        assertEquals(townHall, (events[0] as MainMapFeatureEvent.PoiDetailRequested).poi)
        val route = (events[1] as MainMapFeatureEvent.StartFindingRoute).panelDescription
        // The route starts at the user's location and ends at the POI's position.
        assertEquals(SearchNavigationResult.Location.MyLocation, route.startLocation)
        assertEquals(townHall.position, (route.destinationLocation as SearchNavigationResult.CustomSearchResult).position)
    }

    @Test
    fun onTheFirstRunTheTrailNetworkIsReadFromTheShippedAssetsWithoutAskingItsHost() {
        // Runs the component's database-creation step directly, as on the app's first run.
        runBlocking { MainMapComponent.onDatabaseCreation() }
        val network = runBlocking { GlobalContext.get().get<AppTrailNetworkProvider>().get().get() }
        // The assets hold segments 101, 1 and 103 in this order. The first test's map kept only
        // segment 1 of these.
        assertEquals(listOf(101, 1, 103), network.segments.map { it.id.rawValue })
        // The stub server received no request at all.
        assertEquals(emptyList<String>(), trailServer.requests)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
        val result = CoroutineScope(Dispatchers.Main).async(block = block)
        waitFor { result.isCompleted }
        return result.getCompleted()
    }

    @Test
    fun theMainMapFragmentShowsTheGuidesPoisTheSearchPoiAndTheSelectedTripsAndAClickOnAPoiOpensItsCloudWithItsActions() {
        // The map style is loaded from the stub server. tearDown restores the previous URL.
        AppConstants.mapTileUrl = "${trailServer.baseUrl}/style.json"
        // the manifest's startup provider does this as the app starts
        LocationContextInitializer().create(RuntimeEnvironment.getApplication())
        // MainMapHost provides the paddings and actions that the main map fragment asks its
        // activity for.
        val host = Robolectric.buildActivity(MainMapHost::class.java).setup().get()
        val fragment = MainMapFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The view model is taken through the host, so it is the one the fragment also reaches.
        val map = host.getViewModel<MainMapAndroidViewModel>()
        val events = mutableListOf<MainMapFeatureEvent>()
        CoroutineScope(Dispatchers.Main).launch { map.eventsFlow.collect { events += it } }
        // Waits on the main dispatcher until the fragment's engine is ready.
        val engine = onMain { fragment.concreteMapView.waitForEngine() }
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(51.65, 17.81), 15.0, animate = false))

        map.reloadPois(emptyList(), false)
        // Flattens markers into (POI, marker) pairs. A cluster marker contributes each of its
        // MapRoutePoi items paired with itself, a single-POI marker contributes its tag, and any
        // other marker contributes nothing.
        fun poisOnMap() = engine.getMarkers().flatMap { marker ->
            when (val tag = marker.tag) {
                is Cluster<*> -> tag.items.filterIsInstance<MapRoutePoi>()
                is MapRoutePoi -> listOf(tag)
                else -> emptyList()
            }.map { it to marker }
        }
        // the map clusters its POIs each time it comes to rest
        val pois = waitForValue {
            // The camera is set again in each poll, so the map comes to rest again and reclusters.
            engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(51.65, 17.81), 15.0, animate = false))
            // Null until exactly two POIs are on the map, which keeps waitForValue polling.
            poisOnMap().takeIf { it.size == 2 }
        }
        assertEquals(listOf("Konkatedra", "Ratusz"), pois.map { it.first.name }.sorted())

        // a click on the town hall's marker reaches the activity, which has the POI layer select it
        val (townHall, marker) = pois.first { it.first.name == "Ratusz" }
        // The town hall's screen point, used as the default target of touch.
        val point = fragment.concreteMapView.mapTo(townHall.position)!!
        // Dispatches one touch action at a point, the town hall's point by default.
        fun touch(action: Int, at: android.graphics.PointF = point) =
            fragment.concreteMapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        // The tap reaches the fragment's events as GuideItemClicked for the same POI.
        waitFor { events.any { it is MainMapFeatureEvent.GuideItemClicked } }
        val clicked = events.filterIsInstance<MainMapFeatureEvent.GuideItemClicked>().single()
        assertEquals(townHall.identifier, clicked.item.identifier)
        // Selecting the clicked item opens its cloud. The test plays the activity's role here, as
        // the comment above says.
        runBlocking { map.poiMarkers.guideItemSelected(clicked.item, clicked.marker) }
        val cloudName = fragment.requireView().findViewById<TextView>(R.id.name)
        // The cloud's name view is looked up once, before the wait; the safe calls allow for null.
        waitFor { cloudName?.text?.toString() == "Ratusz" }
        assertEquals("Ratusz", cloudName.text.toString())
        // The cloud's navigate button starts route finding with the POI as the destination.
        fragment.requireView().findViewById<View>(R.id.navigate_button).performClick()
        waitFor { events.any { it is MainMapFeatureEvent.StartFindingRoute } }
        val route = events.filterIsInstance<MainMapFeatureEvent.StartFindingRoute>().single().panelDescription
        assertEquals(townHall.position, (route.destinationLocation as SearchNavigationResult.CustomSearchResult).position)

        // a found place becomes the search POI: its own marker shows beside the guide's and the map moves to it
        val cathedral = pois.first { it.first.name == "Konkatedra" }.first
        // Moves the camera away first, so the move to the search POI can be observed.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(51.60, 17.70), 12.0, animate = false))
        runBlocking { map.searchPois.selectedMapRoutePoi(cathedral) }
        // Waits until two markers carry this very cathedral object, compared by identity (one from
        // the guide, one as the search POI), and the camera has moved north of latitude 51.64.
        waitFor { engine.getMarkers().count { it.tag === cathedral } == 2 && engine.getCameraPosition().latitude > 51.64 }
        // The camera now sits at latitude 51.6489, within 0.001.
        assertEquals(51.6489, engine.getCameraPosition().latitude, 1e-3)

        // a click on the walk's trail gives its route segment, which the app's activity hands to the selected trips:
        // the trips' cloud lists the walk and the map draws its trail highlighted, twice as wide
        map.reloadSegments()
        waitFor { map.model.stateFlow.value.trailNetwork != null }
        // (the map moves to the whole network once it has loaded)
        val onTrail = LatLng.create(51.65095, 17.81095)
        // Puts the trail point in view at zoom 16.
        fun toTrail() = engine.updateCamera(CameraPositionUpdate.ToPointZoom(onTrail, 16.0, animate = false))
        // Each poll moves the camera back to the trail and taps it. It returns the selected
        // segments of the first ClickedInSegments event, or null until one has arrived.
        val clickedSegments = waitForValue {
            toTrail()
            val trailPoint = fragment.concreteMapView.mapTo(onTrail)!!
            touch(MotionEvent.ACTION_DOWN, trailPoint)
            touch(MotionEvent.ACTION_UP, trailPoint)
            events.filterIsInstance<MainMapFeatureEvent.ClickedInSegments>().firstOrNull()?.selectedSegments
        }
        assertEquals(listOf(1), clickedSegments.segmentIdentifiers.map { it.segmentId })
        // Hands the clicked segments and the current trip modifiers to the selected trips, as the
        // app's activity does.
        map.selectedTrips.clickedInSegments(clickedSegments, map.currentTripModifiers)
        // Looked up on every call, because the trip cloud's container appears only once the trips
        // load.
        fun tripCloud() = fragment.requireView().findViewById<ViewGroup?>(R.id.trip_container)
        waitFor { (tripCloud()?.childCount ?: 0) > 0 }
        // The single selected trip is trip 4, and its name heads the cloud's first row.
        val walk = map.selectedTrips.stateFlow.value.selectedTrips!!.trips.single()
        assertEquals(4, walk.id.rawValue)
        assertEquals(walk.name, tripCloud()!!.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
        val style = onMain { fragment.concreteMapView.waitForMapboxMap() }.style!!
        // Features of the highlighted-trips source above the normal lines; a missing source gives
        // an empty list.
        fun highlighted() = (style.getSource("selected_trips_above_normal_source") as CustomGeometrySource?)?.features?.features().orEmpty()
        // Polls, re-centring on the trail each time, until exactly one highlighted feature exists,
        // then reads its width.
        val width = waitForValue { toTrail(); highlighted().singleOrNull()?.getNumberProperty("width") }
        assertEquals(8.0, width.toDouble(), 0.0)
    }

    @Test
    fun theHudShowsTheServersLegendAndOffersTheMapTilesWithTheChosenOne() {
        // The HUD view model is taken from Koin. Its legend is fetched from the stub server
        // through the guide host.
        val hud = GlobalContext.get().get<MainMapHudViewModel>()
        val events = mutableListOf<MainMapHudEvents>()
        CoroutineScope(Dispatchers.Main).launch { hud.eventsFlow.collect { events += it } }
        waitFor { hud.stateFlow.value.legend != null }
        // The legend has two sections: one titled "Trails" and one with no title.
        assertEquals(listOf("Trails", null), hud.stateFlow.value.legend!!.sections.map { it.title })

        // Asking for tile selection emits one event that offers three tiles, in order, with
        // amistadVector selected.
        hud.tileSelectionRequested()
        waitFor { events.isNotEmpty() }
        val choice = events.single() as MainMapHudEvents.ShowMapTileSelection
        assertEquals(MapTileIds.amistadVector, choice.selectedTile)
        assertEquals(listOf(MapTileIds.amistadVector, MapTileIds.terrain, MapTileIds.sattelite), choice.availableTiles)
    }

    @Test
    fun theHudFragmentShowsTheLegendAndItsLayersButtonPicksTheMapTile() {
        // A HUD fragment alone inside MainMapHost, with no map fragment.
        val host = Robolectric.buildActivity(MainMapHost::class.java).setup().get()
        val hud = MainMapHudFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, hud).commitNow()
        // the legend shows once the map rests zoomed in enough, collapsed until its button opens it
        val map = host.getViewModel<MainMapAndroidViewModel>()
        // Reporting the map at rest at zoom 12 makes the legend visible while its list stays GONE.
        // The button then expands it.
        map.model.mapIdle(CameraPosition(51.65, 17.81, 12.0, 0.0, 0.0))
        waitFor { hud.binding.legend.visibility == View.VISIBLE }
        assertEquals(View.GONE, hud.binding.legendList.visibility)
        hud.binding.hideShowButton.performClick()
        val legend = hud.binding.legendList
        // Names of the legend rows that have a name view; rows without one are skipped.
        fun legendNames() = (0 until legend.childCount).mapNotNull {
            legend.getChildAt(it).findViewById<TextView?>(R.id.name)?.text?.toString()
        }
        // Waits for four named rows: the section title followed by three entries.
        waitFor { legendNames().size == 4 }
        assertEquals(listOf("Trails", "Red walking trail", "Blue and yellow cycling trail", "Trail casing"), legendNames())

        // Clicks the layers button, waits for the dialog to show and returns the radio buttons of
        // its tile group. The cast fails if a child is not a RadioButton.
        fun openTiles(): List<RadioButton> {
            hud.binding.mainMapLayers.performClick()
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            val group = ShadowDialog.getLatestDialog().findViewById<RadioGroup>(pl.norririo.android_map_engine.R.id.tile_radio_group)
            return (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
        }
        val tiles = openTiles()
        // Of the three tile buttons, only the first is checked.
        assertEquals(listOf(true, false, false), tiles.map { it.isChecked })
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
