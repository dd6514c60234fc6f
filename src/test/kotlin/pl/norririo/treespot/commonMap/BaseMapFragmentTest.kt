/*
 * Robolectric test of a minimal BaseMapFragment subclass. It points the app's tile URL at a local
 * stub server and adds the fragment to a bare activity. It captures the GoogleMap through
 * runOnMap, then checks that tiles were requested and that a MoveToPoint user-location effect
 * recentres the camera. The server is closed and Koin is stopped after the test.
 */
package pl.norririo.treespot.commonMap

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.treespot.commonModel.configuration.AppConstants
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class BaseMapFragmentTest {

    class HostActivity : FragmentActivity()

    /**
     * Supplies only the layout; all other behaviour is BaseMapFragment's own.
     */
    class SimpleMapFragment : BaseMapFragment() {
        override val baseMapLayoutId = R.layout.base_map_layout
    }

    private val server = StubServer()

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aMapScreenShowsTheAppsTilesAndFollowsTheUsersPosition() {
        // The URL is set before the fragment is added, so the tile requests checked below reach
        // the stub server.
        AppConstants.mapTileUrl = "${server.baseUrl}/tiles/{z}/{x}/{y}.png"
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = SimpleMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        var map: GoogleMap? = null
        // The map is captured in a callback. Idling afterwards gives that callback and tile
        // loading a chance to run before map is dereferenced with !!.
        fragment.mapView.runOnMap { map = it }
        idle()
        assertTrue(server.requests.any { it.startsWith("/tiles/") })

        // Idling after resolveLocationEvent lets the camera move finish before the target latitude
        // is compared to 1e-6.
        fragment.resolveLocationEvent(UserLocationViewEffect.MoveToPoint(LatLngAlt.create(51.65, 17.81)), map!!)
        idle()
        assertEquals(51.65, map!!.cameraPosition.target.latitude, 1e-6)
    }
}
