package pl.norririo.componentMainMap.features.mapRoute

import com.github.michaelbull.result.get
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.savedTripsDatabase.DatabaseModule
import pl.norririo.treespot.savedTripsRepository.SavedRoutesRepositoryModule
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin
import routing.sdk.RouteFinderSdk
import stubs.server.StubServer
import testing.HostActivity
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class MapRouteTest {

    private val routing = StubServer()
    private val client = HttpClient(OkHttp) { install(ContentNegotiation) { json(Serialization.commonJson) } }
    private val rynek = LatLng.create(51.6553, 17.8069)
    private val station = LatLng.create(51.6478, 17.8227)

    @Before
    fun modules() {
        Core.APP_ID = "guide.example"
        loadKoinModules(
            listOf(
                DatabaseModule(),
                SavedRoutesRepositoryModule(),
                module { single { CacheRouteFinder(RouteFinderSdk.http(client, routing.baseUrl)) } },
            )
        )
    }

    @After
    fun tearDown() {
        stopKoin()
        client.close()
        routing.close()
    }

    @Test
    fun aFoundRouteOpensAsAMapRouteWithItsActionsAndIsSavedAmongTheSavedTrips() {
        val specification = FindRouteSpecification(
            listOf(RoutingPoint(rynek, RoutingPointOrigin.MAP), RoutingPoint(station, RoutingPointOrigin.POI))
        )
        val route = runBlocking { FindRouteMapRouteLoader(RouteType.FOOT, specification).load() }.get()!!

        assertTrue(route.id is MapRoute.Id.Designated)
        assertEquals(listOf(rynek.latitude, station.latitude), route.points.map { it.latitude })
        assertEquals(listOf(MapRouteAction.DownloadGpx, MapRouteAction.Save, MapRouteAction.Navigate), route.actions)
        assertTrue(route.length.inMeters > 1000)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val repository = GlobalContext.get().get<SavedTripsRepository>()
        val model = MapRouteWidgetModel(repository, activity)
        val saving = model.saveMapRoute(route)
        waitFor { saving.isCompleted && model.stateFlow.value.mapRoute != null }

        val saved = runBlocking { repository.getFullRoutes() }.single()
        assertEquals(route.name, (saved.identifier as RouteIdentity.UUID).name)
        assertEquals(route.points.map { it.longitude }, saved.trace.allPoints.map { it.longitude })
        assertEquals(route.length.inMeters, saved.attributes.distance.inMeters, 5.0)
        assertEquals(route, model.stateFlow.value.mapRoute)
    }
}
