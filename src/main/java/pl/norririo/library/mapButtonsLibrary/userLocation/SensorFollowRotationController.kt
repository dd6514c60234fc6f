/*
 * Pairs compass azimuth readings with the last known position and passes both to the listener.
 * setScope must run before resumeListening, which otherwise does nothing. Resuming starts a
 * location stream that only updates position, together with a collector of azimuth values. Pausing
 * cancels both and unregisters the compass.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.compass_view.provider.CompassManager
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.configuration.LocationContext

/** The heading from the rotation sensor (through [CompassManager]), with the last location the device reported. */
class SensorFollowRotationController(
    private val suspendPermissions: SuspendPermissions,
    private val locationRequest: LocationRequest
) : FollowRotationController {

    /**
     * Lazy, so the compass is built from the library's stored context only on the first resume or
     * pause.
     */
    private val compassManager by lazy { CompassManager(LocationContext.context) }
    private var scope: CoroutineScope? = null
    private var listener: UserLocationNorthAngleListener? = null
    private var position: LatLngAlt? = null
    private val jobs = mutableListOf<Job>()

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override fun setSensorListener(listener: UserLocationNorthAngleListener) {
        this.listener = listener
    }

    override fun resumeListening() {
        val scope = scope ?: return
        // Clears earlier jobs so that repeated resumes don't stack streams.
        pauseListening()
        jobs += observeLocation(scope, locationRequest, suspendPermissions) { state ->
            if (state is LocationState.Success) position = state.location.toLatLngAlt()
        }
        compassManager.register()
        jobs += scope.launch {
            // position stays null until the first successful fix, and readings are passed on in
            // the meantime.
            compassManager.azimuth.collect { listener?.onNorthAngleChanged(it, position) }
        }
    }

    override fun pauseListening() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        compassManager.unregister()
    }
}
