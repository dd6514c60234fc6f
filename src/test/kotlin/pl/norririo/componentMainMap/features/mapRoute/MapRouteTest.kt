/*
 * Tests what happens to a route found by the routing server once it is loaded as a MapRoute. A
 * Koin setup provides the saved-trips database and repository, plus a CacheRouteFinder over the
 * StubServer. One test checks the found route's points, actions and length, then saves it through
 * the Save action's dialog and MapRouteWidgetModel. It reads the result back from
 * SavedTripsRepository. The other turns the DownloadGpx action into a GpxFile, saves it to
 * Downloads, and checks the MediaStore entry, the file's text and the notification.
 */
package pl.norririo.componentMainMap.features.mapRoute

import android.app.NotificationManager
import android.content.Context
import android.content.ContentUris
import android.webkit.MimeTypeMap
import android.provider.MediaStore
import com.github.michaelbull.result.get
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.Job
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.mapRoute.saved.SaveOrEditRouteDialog
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandler
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandlerResult
import pl.norririo.componentMainMap.gpx.GpxFile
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
        // The app id is set before the modules load, so anything they create sees it.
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
        // Stopping Koin discards the database and repository singletons, so each test starts with
        // no saved routes.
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

        // A freshly found route has a Designated id; after saving it becomes Saved (checked
        // below).
        assertTrue(route.id is MapRoute.Id.Designated)
        // The route's points run from the first routing point to the second, compared by latitude.
        assertEquals(listOf(rynek.latitude, station.latitude), route.points.map { it.latitude })
        // Order matters: a found route offers DownloadGpx, Save and Navigate, in that order.
        assertEquals(listOf(MapRouteAction.DownloadGpx, MapRouteAction.Save, MapRouteAction.Navigate), route.actions)
        assertTrue(route.length.inMeters > 1000)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val repository = GlobalContext.get().get<SavedTripsRepository>()
        val model = MapRouteWidgetModel(repository, activity)
        // the Save action opens the dialog where the user names the route
        val save = runBlocking { MapRouteActionHandler().handle(MapRouteAction.Save, route) } as MapRouteActionHandlerResult.SaveOrEditRoute
        // Captures the Job started by the dialog's callback, so the test can wait for the save to
        // finish.
        var saving: Job? = null
        SaveOrEditRouteDialog().show(activity, save.mapRoute) { saving = model.saveMapRoute(it) }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.route_name).setText("To the station")
        dialog.findViewById<View>(R.id.save_button).performClick()
        // Both conditions are needed: the job completing and the model publishing the saved route
        // to its state.
        waitFor { saving?.isCompleted == true && model.stateFlow.value.mapRoute != null }

        // single() also checks that exactly one route was stored.
        val saved = runBlocking { repository.getFullRoutes() }.single()
        // The name typed in the dialog ends up in the route's UUID identity.
        assertEquals("To the station", (saved.identifier as RouteIdentity.UUID).name)
        assertEquals(route.points.map { it.longitude }, saved.trace.allPoints.map { it.longitude })
        // The stored distance may differ from the found length by up to 5 metres.
        assertEquals(route.length.inMeters, saved.attributes.distance.inMeters, 5.0)
        val shown = model.stateFlow.value.mapRoute!!
        assertTrue(shown.id is MapRoute.Id.Saved)
        // Once saved, the route offers Edit instead of Save, and Navigate moves first.
        assertEquals(listOf(MapRouteAction.Navigate, MapRouteAction.DownloadGpx, MapRouteAction.Edit), shown.actions)
    }

    @Test
    fun aFoundRouteIsExportedAsAGpxFileInDownloadsAndTheUserIsTold() {
        val specification = FindRouteSpecification(
            listOf(RoutingPoint(rynek, RoutingPointOrigin.MAP), RoutingPoint(station, RoutingPointOrigin.POI))
        )
        val route = runBlocking { FindRouteMapRouteLoader(RouteType.FOOT, specification).load() }.get()!!
        // The cast fails the test if DownloadGpx yields any other kind of result.
        val gpx = runBlocking { MapRouteActionHandler().handle(MapRouteAction.DownloadGpx, route) } as MapRouteActionHandlerResult.SaveGpx

        // MediaStore checks the name's extension against the device's MIME table: this device's table knows GPX
        // (on API 35 Robolectric uses the platform's table, which lacks it, unless its mappings are set)
        shadowOf(MimeTypeMap.getSingleton()).clearMappings()
        // After clearMappings this is the only mapping, so "gpx" resolves to application/gpx+xml.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("gpx", "application/gpx+xml")
        val context = RuntimeEnvironment.getApplication()
        runBlocking { GpxFile(gpx.gpxName, gpx.gpxString).saveInDownloads(context) }

        // The content resolver's shadow records inserts; exactly one is expected, into Downloads.
        val saved = shadowOf(context.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("${route.name}.gpx", saved.contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        assertEquals("application/gpx+xml", saved.contentValues.getAsString(MediaStore.Downloads.MIME_TYPE))
        // Reads back the _ID of the first Downloads row; use closes the cursor after reading.
        val id = context.contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Downloads._ID), null, null, null)!!
            .use { it.moveToFirst(); it.getLong(0) }
        // Opens the stored file by appending that id to the Downloads URI, and reads it as UTF-8
        // text.
        val text = context.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id))!!
            .use { it.readBytes().toString(Charsets.UTF_8) }
        // The GPX text must hold track points and the station's latitude in its decimal form,
        // 51.6478.
        assertTrue(text.contains("<trkpt") && text.contains(station.latitude.toString()))
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification is posted, titled with the saved file's name.
        assertEquals("${route.name}.gpx", shadowOf(notifications.single()).contentTitle)
    }
}
