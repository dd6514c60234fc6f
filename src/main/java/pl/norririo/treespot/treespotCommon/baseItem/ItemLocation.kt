/*
 * Reads only the location already cached, so a row never waits for a fix; without a successful one
 * both views are hidden.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

// A list row's distance to [position] from the cached location, its arrow turned towards it; hidden without a location.
fun loadLocation(position: LatLngAlt, distanceText: TextView, arrow: ImageView) {
    val location = getLastCachedLocation() as? LocationState.Success
    if (location == null) {
        distanceText.hideView()
        arrow.hideView()
        return
    }
    val user = location.location.toLatLngAlt()
    val meters = user.distanceToPoint(position).inMeters
    // Truncated metres under 1 km, else kilometres to one decimal: 850.7 gives "850 m", 1234 gives
    // "1.2 km"; String.format uses the default locale, so the separator may be a comma.
    distanceText.text = if (meters < 1000) "${meters.toInt()} m" else String.format("%.1f km", meters / 1000)
    // bearingTo gives degrees from true north (-180 to 180), and nothing here reads the device's
    // heading.
    arrow.rotation = location.location.bearingTo(android.location.Location("").apply {
        latitude = position.latitude
        longitude = position.longitude
    })
    distanceText.showView()
    arrow.showView()
}
