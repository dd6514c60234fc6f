/*
 * Gives a request's location access type and checks that type against a granted permission.
 */
package pl.norririo.library.location.request

import pl.norririo.library.coroutinePermission.location.LocationPermission

fun LocationRequest.getRequestType(): LocationRequestType = requestType

/** The location access that a request needs. */
enum class LocationRequestType {
    FINE, COARSE;

    fun hasPermission(permission: LocationPermission): Boolean = when (this) {
        FINE -> permission == LocationPermission.FINE
        // COARSE is met by any permission other than NONE; FINE is met only by FINE.
        COARSE -> permission != LocationPermission.NONE
    }
}
