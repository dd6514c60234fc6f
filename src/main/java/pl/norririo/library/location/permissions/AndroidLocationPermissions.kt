/*
 * Suspends while location permission is requested, then checks whether the result satisfies the
 * request type derived from the configured LocationRequest.
 */
package pl.norririo.library.location.permissions

import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.request.getRequestType

class AndroidLocationPermissions(
    private val request: LocationRequest,
    private val suspendPermissions: SuspendPermissions,
) {

    suspend fun requestPermission(): Boolean {
        val permission = suspendPermissions.requestLocation()
        // Returns true only when that request type accepts the returned permission result.
        return request.getRequestType().hasPermission(permission)
    }
}
