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
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import stubs.server.GuideServer
import stubs.server.StubServer
import testing.waitFor
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class MainMapWelcomeSearchTest {

    private object UpdateDatabase : ServiceTask

    private val osm = StubServer()
    private val client = HttpClient(OkHttp)

    @Before
    fun downloadGuide() = runBlocking {
        withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() }
        DownloadDatabaseTask(UpdateDatabase, TreespotDatabaseManager).doExecute({}, {})
        System.setProperty("treespot.osmSearchUrl", osm.baseUrl)
        LocationContextInitializer().create(RuntimeEnvironment.getApplication())
        loadKoinModules(listOf(AppNavRepositoryModule(), AppRepositoryModule()))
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
        LanguageManager.currentLocale = Locale("pl")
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

        val effects = mutableListOf<MapWelcomeViewEffect>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.effectFlow.collect { effects += it } }
        assertEquals(emptyList<Any>(), runBlocking { viewModel.getResult("") })
        val town = runBlocking { viewModel.getResult("ratusz") }
        assertEquals(ItemId(1), (town.first() as SearchResultPlace).id)
        val square = runBlocking { viewModel.getResult("rynek") }.filterIsInstance<OsmSearchResult>()
        assertTrue(square.size >= 3 && square.all { it.locationResult.name == "Rynek" })

        viewModel.handleSelectedPlace(town.first() as SearchResultPlace)
        waitFor { effects.size == 1 }
        val placePoi = (effects[0] as MapWelcomeViewEffect.SelectedMapRoutePoi).poi
        assertEquals(MapRoutePoi.Id.TreespotItem(ItemId(1), ItemType.PLACE), placePoi.identifier)
        viewModel.handleSelectedOsmPoi(square.first())
        waitFor { effects.size == 2 }
        val osmPoi = (effects[1] as MapWelcomeViewEffect.SelectedMapRoutePoi).poi
        assertEquals(square.first().position, osmPoi.position)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
