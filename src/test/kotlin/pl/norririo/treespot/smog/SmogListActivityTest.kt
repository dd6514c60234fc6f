/*
 * Checks the air-quality list and the air-quality map against a stub air-quality server and a stub
 * push server. Both tests point `TreespotApplication.baseUrl` at the smog stub and set
 * `SmogConfiguration.application` before the smog module's Retrofit is built. The list test starts
 * Koin itself and sets up push. It then waits for a token, so station subscriptions reach the push
 * stub. The map test runs under the test application, whose Koin it extends, and checks where the
 * camera settles. tearDown stops Koin and closes both stubs.
 */
package pl.norririo.treespot.smog

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.token.PushTokenMemory
import pl.norririo.library.coroutinePushFcm.CoroutinePush
import pl.norririo.treespot.smog.dialog.PickStationDialog
import pl.norririo.treespot.smog.list.SmogListActivity
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.smog.map.SmogMapActivity
import pl.norririo.treespot.smog.map.SmogMapFragment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.SmogServer
import stubs.server.StubServer
import testing.waitFor
import testing.waitForValue

@RunWith(RobolectricTestRunner::class)
class SmogListActivityTest {
    private val smogServer = SmogServer()
    /**
     * Takes push registrations and subscriptions in the list test, and is also used as the map's
     * tile host in the map test.
     */
    private val pushServer = StubServer()

    @After
    fun tearDown() {
        stopKoin()
        smogServer.close()
        pushServer.close()
    }

    /**
     * Waits until the row at that adapter position is laid out, because rows are bound after the
     * data arrives and the layout pass runs.
     */
    private fun RecyclerView.row(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun retrofitModule() = module {
        single {
            // The base URL is read when Koin first creates the single, so `baseUrl` must already
            // point at the stub by then.
            Retrofit.Builder().baseUrl(TreespotApplication.baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        }
    }

    // The smog module over the app's Retrofit at the base-URL setting, and push for the stations' alerts
    @Test
    fun readingsLoadIntoTheListColouredByLevelAndStationsArePickedForAlerts() {
        val application = RuntimeEnvironment.getApplication()
        TreespotApplication.baseUrl = smogServer.baseUrl
        // Set before Koin starts, alongside the base URL, for the smog module's use.
        SmogConfiguration.application = application
        startKoin {
            androidContext(application)
            modules(SmogModule(), retrofitModule())
        }
        // Registers with the push stub, whose `pingingRoute` is under its base URL. The listener
        // ignores every push event, since only subscriptions are checked.
        CoroutinePush.initialize(
            retrofit = Retrofit.Builder().baseUrl("${pushServer.baseUrl}/").build(),
            serverConnectionLifecycle = object : PushListener {
                override fun onPushReceived(message: PushMessage) = Unit
                override fun onRegistered(token: String, pushManager: PushManager) = Unit
                override fun onTokenRefreshed(token: String, pushManager: PushManager) = Unit
            },
            pingingRoute = "push/api",
            currentLocale = { Locale("pl") }
        )
        val tokenMemory = GlobalContext.get().get<PushTokenMemory>()
        // The token appears once registration with the stub is done. The stations chosen later are
        // subscribed under that device.
        waitFor { tokenMemory.getPushToken().isNotEmpty() }

        val activity = Robolectric.buildActivity(SmogListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.smog_list)
        // Three rows once the readings are loaded; both conditions are waited on because the list
        // may be shown before its adapter is filled.
        waitFor { list.visibility == View.VISIBLE && list.adapter?.itemCount == 3 }

        // the Rynek station: PM2.5 at 126 % of its norm, a bad level in its colour
        val rynek = list.row(1)
        assertEquals("Ostrów Wlkp., Rynek", rynek.findViewById<TextView>(R.id.parent_title).text)
        assertEquals("126", rynek.findViewById<TextView>(R.id.row_smog_value).text)
        val bad = hexToColor("#E50000")
        assertEquals(PorterDuffColorFilter(bad, PorterDuff.Mode.SRC_ATOP), rynek.findViewById<ImageView>(R.id.imageView).colorFilter)

        // opened, it lists its readings, then the level in its colour
        rynek.performClick()
        // Opening the station adds its rows in place, taking the list from 3 to 7 items.
        waitFor { list.adapter?.itemCount == 7 }
        assertEquals("PM10", list.row(2).findViewById<TextView>(R.id.name_text).text)
        val level = list.row(5).findViewById<TextView>(R.id.value_text)
        assertEquals("Zła", level.text)
        assertEquals(bad, level.currentTextColor)

        activity.findViewById<ImageButton>(R.id.map_button).performClick()
        assertEquals(SmogMapActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // the dialog lists the stations; the one checked is subscribed to on the push server
        activity.findViewById<Button>(R.id.pick_station_button).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag(PickStationDialog.DIALOG_TAG)?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(PickStationDialog.DIALOG_TAG) as PickStationDialog
        val stations = dialog.requireView().findViewById<RecyclerView>(R.id.list)
        stations.row(2).findViewById<CheckBox>(R.id.checkbox).performClick()
        dialog.requireView().findViewById<Button>(R.id.accept_button).performClick()
        // `single()` requires exactly one registered device. The wait ends when its event set is
        // no longer empty.
        waitFor { pushServer.pushDevices.values.single().events.isNotEmpty() }
        // The station checked at row 2 is subscribed under this event name, and it is the only
        // event.
        assertEquals(setOf("airsensor_3"), pushServer.pushDevices.values.single().events)
    }

    @Test
    @Config(application = TestTreespotApplication::class)
    fun theMapShowsTheStations() {
        val application = RuntimeEnvironment.getApplication()
        TreespotApplication.baseUrl = smogServer.baseUrl
        SmogConfiguration.application = application
        // Map tiles are requested from the push stub, not a real tile server.
        AppConstants.mapTileUrl = "${pushServer.baseUrl}/tiles/{z}/{x}/{y}.png"
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        loadKoinModules(listOf(SmogModule(), retrofitModule(), module {
            val request = LocationRequest.create()
            // The map's user-location view model is built by hand from the permissions instance
            // that the content provider above sets up.
            viewModel { UserLocationViewModel(CoroutinePermissions.instance, SensorFollowRotationController(CoroutinePermissions.instance, request), request) }
        }))

        val activity = Robolectric.buildActivity(SmogMapActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.smog_map_fragment) as SmogMapFragment
        var map: GoogleMap? = null
        // The map is delivered through a callback. It is kept here for the checks below.
        fragment.mapView.runOnMap { map = it }
        val view = fragment.requireView()
        // Projects a coordinate to screen pixels and checks that the point lies inside the
        // fragment's view.
        fun shown(latitude: Double, longitude: Double) = map!!.projection.toScreenLocation(LatLng(latitude, longitude))
            .let { it.x in 0..view.width && it.y in 0..view.height }
        // the camera takes in the three stations of the service, centred on them
        val target = waitForValue { map?.cameraPosition?.target?.takeIf { Math.abs(it.longitude - 17.8172) < 0.002 } }
        assertEquals(51.6247, target.latitude, 0.002)
        assertEquals(true, shown(51.6493, 17.8317) && shown(51.6551, 17.8066) && shown(51.5942, 17.8027))
    }
}
