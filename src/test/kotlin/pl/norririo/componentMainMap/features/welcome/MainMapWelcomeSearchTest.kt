/*
 * Drives the main map's welcome search against a downloaded guide and a stub OSM search server.
 * Before each test, the guide is downloaded from the class-rule guide server, the
 * "treespot.osmSearchUrl" system property is pointed at `osm`, the location and permission
 * initializers run, and the main map's Koin modules are loaded with the shared client. After each
 * test, Koin is stopped, the property is cleared and both network objects are closed. The first
 * test builds the welcome view model directly and checks its results and the effects it emits. The
 * second test goes through the real host activity and fragment, down to the map view model's
 * searched POI.
 */
package pl.norririo.componentMainMap.features.welcome

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.norririo.componentMainMap.MainMapHost
import pl.norririo.componentMainMap.mainMapModules
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.globalSearchUiLibrary.R as SearchR
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchResult
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchSourceFactory
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.location.configuration.LocationContextInitializer
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import stubs.server.GuideServer
import stubs.server.StubServer
import testing.waitFor
import java.util.Locale
import testing.downloadTheGuide

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class MainMapWelcomeSearchTest {

    /**
     * Answers the OSM part of the search; its address reaches the code only through the system
     * property set in downloadGuide.
     */
    private val osm = StubServer()
    private val client = HttpClient(OkHttp)

    @Before
    fun downloadGuide() = runBlocking {
        downloadTheGuide()
        // The property is global to the JVM, so tearDown clears it to keep it from leaking into
        // other test classes.
        System.setProperty("treespot.osmSearchUrl", osm.baseUrl)
        LocationContextInitializer().create(RuntimeEnvironment.getApplication())
        // Creates the initializer the way Android would create a declared content provider, so
        // that its onCreate runs.
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        // Loaded into the Koin context that the application started, after the guide download, so
        // the modules' dependencies can resolve.
        loadKoinModules(mainMapModules(client))
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("treespot.osmSearchUrl")
        client.close()
        osm.close()
    }

    @Test
    fun aQueryFindsGuidePlacesAndOsmLocationsAndAChosenOneBecomesAMapPoint() {
        // Both tests fix LanguageManager's global locale to Polish first, so the guide's names are
        // read in the same language whatever an earlier test left set.
        LanguageManager.currentLocale = Locale("pl")
        // Each koin.get() below resolves the constructor argument it fills by type from the loaded
        // modules.
        val koin = GlobalContext.get()
        // the welcome screen's search, as the main map's module assembles it
        val viewModel = MainMapWelcomeViewModel(
            searchEngine = SearchRepositoryAssembler()
                .withSource(sourceFactory = PlaceSearchSource.Factory(koin.get()), limit = NumberLimit.of(6))
                .withSource(sourceFactory = TripSearchSource.Factory(koin.get()), limit = NumberLimit.of(6))
                .withSource(sourceFactory = OsmSearchSourceFactory(OsmRepository.httpVersion(client)), limit = NumberLimit.of(6))
                .create(),
            searchResultMapPoiConverter = SearchResultMapPoiConverter(koin.get(), koin.get())
        )

        // Every effect is appended in the order it arrives; the indices 0 and 1 below rely on that
        // order.
        val effects = mutableListOf<MapWelcomeViewEffect>()
        // Launched on the main dispatcher, which under Robolectric runs on the main looper that
        // waitFor lets advance.
        CoroutineScope(Dispatchers.Main).launch { viewModel.effectFlow.collect { effects += it } }
        // An empty query gives no results at all.
        assertEquals(emptyList<Any>(), runBlocking { viewModel.getResult("") })
        val town = runBlocking { viewModel.getResult("ratusz") }
        // The first result for this query is the guide place with id 1.
        assertEquals(ItemId(1), (town.first() as SearchResultPlace).id)
        // Only the OSM results are kept, so the assertion below checks just the stub server's
        // locations.
        val square = runBlocking { viewModel.getResult("rynek") }.filterIsInstance<OsmSearchResult>()
        assertTrue(square.size >= 3 && square.all { it.locationResult.name == "Rynek" })

        // Choosing a guide place must emit one SelectedMapRoutePoi whose identifier keeps the
        // item's id and the PLACE type.
        viewModel.handleSelectedPlace(town.first() as SearchResultPlace)
        waitFor { effects.size == 1 }
        val placePoi = (effects[0] as MapWelcomeViewEffect.SelectedMapRoutePoi).poi
        assertEquals(MapRoutePoi.Id.TreespotItem(ItemId(1), ItemType.PLACE), placePoi.identifier)
        // An OSM choice becomes the second effect, and the POI keeps the result's position
        // unchanged.
        viewModel.handleSelectedOsmPoi(square.first())
        waitFor { effects.size == 2 }
        val osmPoi = (effects[1] as MapWelcomeViewEffect.SelectedMapRoutePoi).poi
        assertEquals(square.first().position, osmPoi.position)
    }

    @Test
    fun aQueryTypedOnTheWelcomeScreenListsThePlaceAndItsChoiceBecomesTheMapsSearchPoi() {
        LanguageManager.currentLocale = Locale("pl")
        // setup() takes the activity through create, start and resume, so its Koin scope and view
        // models exist.
        val host = Robolectric.buildActivity(MainMapHost::class.java).setup().get()
        // The fragment's choice is read back from this view model's searchPois state.
        val map = host.getViewModel<MainMapAndroidViewModel>()
        val welcome = MainMapWelcomeFragment()
        // commitNow attaches the fragment at once, so its binding can be read on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, welcome).commitNow()
        val search = welcome.binding.globalSearch
        // Advances the main looper by 300 ms, so that posted and delayed UI work runs.
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // The query field is typed into only after this click has been processed by idle().
        search.queryLabelView.performClick()
        idle()
        search.findViewById<EditText>(SearchR.id.query_edit_text_view).setText("ratusz")
        // Results arrive asynchronously, so the test waits until the adapter has at least one row
        // before reading position 0.
        waitFor { (search.resultList.adapter?.itemCount ?: 0) > 0 }
        val row = search.resultList.findViewHolderForAdapterPosition(0)!!.itemView
        // The row's name view shows the guide's Polish name for the place.
        assertEquals("Ratusz", row.findViewById<TextView>(SearchR.id.row_search_result_name).text.toString())

        row.performClick()
        // The click travels from the fragment to the map view model asynchronously, so the test
        // waits until searchedPoi is set.
        waitFor { map.searchPois.stateFlow.value.searchedPoi != null }
        val poi = map.searchPois.stateFlow.value.searchedPoi!!
        assertEquals(MapRoutePoi.Id.TreespotItem(ItemId(1), ItemType.PLACE), poi.identifier)
        // The latitude is compared with a 1e-6 tolerance.
        assertEquals(51.6516, poi.position.latitude, 1e-6)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
