/*
 * Gets the user's location by passing the stored location request and permission helper to
 * waitForLocation. The Duration is cut to whole seconds, so 4.5 seconds becomes 4 and anything
 * under one second becomes 0.
 */
package pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider

import com.google.android.gms.location.LocationRequest

import kotlin.time.Duration
import kotlin.time.DurationUnit

import pl.norririo.library.coroutineLocation.provider.waitForLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

class AndroidLocationProvider(
    private val locationRequest: LocationRequest,
    private val suspendPermissions: SuspendPermissions
) : UserLocationProvider {
    override suspend fun getUserLocation(duration: Duration): LocationState {
        return waitForLocation(locationRequest, suspendPermissions, duration.toInt(DurationUnit.SECONDS))
    }
}
