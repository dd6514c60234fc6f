/*
 * Reports location as enabled when the system LocationManager has either the GPS or the network
 * provider on. An exception from either check counts as disabled.
 */
package pl.norririo.library.location.extensions

import android.content.Context
import android.location.LocationManager

fun Context.isLocationEnabled(): Boolean {
    val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val gps = manager.isGpsEnabled()
    val network = manager.isNetworkLocationEnabled()
    // Both providers have already been queried, so either one alone is enough.
    return gps or network
}

private fun LocationManager.isNetworkLocationEnabled() = try {
    isProviderEnabled(LocationManager.NETWORK_PROVIDER)
} catch (exception: Exception) {
    false
}

private fun LocationManager.isGpsEnabled() = try {
    isProviderEnabled(LocationManager.GPS_PROVIDER)
} catch (exception: Exception) {
    false
}
