/*
 * Converts between Android Location, Google Maps LatLng and the library's LatLng and LatLngAlt
 * types. The LocationState versions unwrap only the Success case, delegate to the Location
 * converters, and return null for any other state.
 */
package pl.norririo.library.android_utils_library.location

import android.location.Location
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

val Location.position: com.google.android.gms.maps.model.LatLng
    get() = com.google.android.gms.maps.model.LatLng(latitude, longitude)

val Location.latLng: com.google.android.gms.maps.model.LatLng
    get() = position

/**
 * Parse location from Android location to LatLng.
 */
fun Location.toLatLng() = LatLng.create(latitude, longitude)

fun Location.toLatLngAlt(): LatLngAlt {
    return BaseLatLngAlt(latitude, longitude, altitude)
}

fun LatLngAlt.toGoogleLatLng() = com.google.android.gms.maps.model.LatLng(latitude, longitude)
fun LatLng.toGoogleLatLng() = com.google.android.gms.maps.model.LatLng(latitude, longitude)

fun com.google.android.gms.maps.model.LatLng.toLocation(): Location {
    // The provider name is built from the current time, and only latitude and longitude are
    // copied, so altitude and all other fields keep their Location defaults.
    return Location("custom_location${System.currentTimeMillis()}").apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}

fun com.google.android.gms.maps.model.LatLng.toLatLngAlt(): LatLngAlt {
    // Only latitude and longitude are passed, because Google's LatLng carries no altitude.
    return BaseLatLngAlt(latitude, longitude)
}

fun com.google.android.gms.maps.model.LatLng.toLatLng(): LatLng {
    return LatLng.create(latitude, longitude)
}

fun LocationState.toLatLngAlt(): LatLngAlt? {
    return (this as? LocationState.Success)?.toLatLngAlt()
}

fun LocationState.toLatLng(): LatLng? {
    return (this as? LocationState.Success)?.toLatLng()
}

fun LocationState.Success.toLatLngAlt(): LatLngAlt {
    return location.toLatLngAlt()
}

fun LocationState.Success.toLatLng(): LatLng {
    return location.toLatLng()
}
