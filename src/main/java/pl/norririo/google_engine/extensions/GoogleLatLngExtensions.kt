/*
 * Converts between the library's LatLng and Google's LatLng, copying only latitude and longitude.
 */
package pl.norririo.google_engine.extensions

import pl.norririo.library.latLngAlt.LatLng
import com.google.android.gms.maps.model.LatLng as GoogleLatLng

internal fun LatLng.toGoogleLatLng(): GoogleLatLng {
    return GoogleLatLng(latitude, longitude)
}

internal fun GoogleLatLng.toLatLng(): LatLng {
    return LatLng.create(latitude, longitude)
}
