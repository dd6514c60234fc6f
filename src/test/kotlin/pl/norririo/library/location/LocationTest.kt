/*
 * Drives the coroutine location provider and the location facade against Robolectric's location
 * manager, with fine and coarse permission granted and GPS on. Each request starts first, then a
 * GPS fix is simulated, and the result is awaited under a timeout. The checks then read the cached
 * and saved copies each layer keeps. A second test turns location services off and expects the
 * disabled state without any fix.
 */
package pl.norririo.library.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.russhwolf.settings.AndroidSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.provider.getLastSavedLocation
import pl.norririo.library.coroutineLocation.provider.waitForLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.location.configuration.LocationContextInitializer
import pl.norririo.library.location.facade.AndroidLocationProviderFactory
import pl.norririo.library.location.facade.LocationFacade
import pl.norririo.library.location.state.LocationState as FacadeLocationState

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val application = RuntimeEnvironment.getApplication()
    private val locationManager = application.getSystemService(LocationManager::class.java)

    /**
     * JUnit makes a fresh instance for each test, so this setup runs before every test.
     */
    init {
        // As the app's process starts them from the manifest (androidx.startup runs its initializers once a process)
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        LocationContextInitializer().create(application)
        shadowOf(application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /**
     * The timestamp is the current clock, so the fix is recent.
     */
    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }

    /** Starts [request], lets the device report [fix] if any, and gives what the request resumed with. */
    private fun <T> whileDeviceReports(fix: Location?, request: suspend () -> T): T {
        // Unconfined starts the request at once on this thread, so it is already waiting at its
        // first suspension before the fix is sent.
        val result = CoroutineScope(Dispatchers.Unconfined).async { request() }
        // Runs what the request posted to the main looper before the device reports.
        shadowOf(Looper.getMainLooper()).idle()
        fix?.let { shadowOf(locationManager).simulateLocation(it) }
        // Delivers the simulated fix to whatever listeners are registered.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits at most 10 seconds, so a request that never resumes fails the test with a timeout
        // instead of hanging.
        return runBlocking { withTimeout(10_000) { result.await() } }
    }

    @Test
    fun locationIsWaitedForAndFollowedAndKept() {
        val state = whileDeviceReports(fix(51.65, 17.81)) {
            waitForLocation(LocationRequest.create(), CoroutinePermissions.instance, 5)
        }

        assertEquals(51.65, (state as LocationState.Success).location.latitude, 1e-9)
        // The returned state is also kept as the last cached one, and the saved copy holds the
        // same longitude.
        assertEquals(state, getLastCachedLocation())
        assertEquals(17.81, (getLastSavedLocation() as LocationState.Success).location.longitude, 1e-9)

        // The location library's facade, on the same fused provider (kept for the whole process)
        val settings = AndroidSettings(application.getSharedPreferences("location", Context.MODE_PRIVATE))
        LocationFacade.initialize(AndroidLocationProviderFactory(), settings)
        val request = pl.norririo.library.location.request.LocationRequest.default()

        val followed = whileDeviceReports(fix(51.66, 17.80)) {
            LocationFacade.observeLocation(request).first { it is FacadeLocationState.Success }
        }
        assertEquals(51.66, (followed as FacadeLocationState.Success).location.position.latitude, 1e-9)

        // This fix is reported with no request running; the saved longitude of 17.79 below shows
        // that getLastLocation picked it up without a new fix.
        shadowOf(locationManager).simulateLocation(fix(51.67, 17.79))
        val last = whileDeviceReports(null) { LocationFacade.getLastLocation(request) }
        assertEquals(last, LocationFacade.getLastCachedLocation())
        assertEquals(17.79, LocationFacade.getLastSavedLocation(null)!!.location.position.longitude, 1e-9)
    }

    @Test
    fun locationServicesTurnedOffGiveLocationDisabled() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        shadowOf(locationManager).setLocationEnabled(false)

        // No fix is simulated here, so the call is awaited directly.
        val state = runBlocking { waitForLocation(LocationRequest.create(), CoroutinePermissions.instance, 5) }

        assertEquals(LocationState.LocationDisabled, state)
        // The disabled state also replaces the cached value.
        assertEquals(LocationState.LocationDisabled, getLastCachedLocation())
    }
}
