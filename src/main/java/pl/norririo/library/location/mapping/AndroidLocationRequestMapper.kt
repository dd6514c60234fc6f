/*
 * Builds a fused location request from the library's LocationRequest, mapping its accuracy to a
 * priority and copying the displacement and intervals.
 */
package pl.norririo.library.location.mapping

import com.google.android.gms.location.LocationRequest as LocationRequestAndroid
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.request.LocationRequestAccuracy
import pl.norririo.library.location.request.fastestInterval
import pl.norririo.library.location.request.interval

/** Maps a [LocationRequest] to the fused provider's request. */
object AndroidLocationRequestMapper {

    fun map(request: LocationRequest): LocationRequestAndroid = LocationRequestAndroid.create()
        .setPriority(
            when (request.accuracy) {
                LocationRequestAccuracy.MAX_ACCURACY -> LocationRequestAndroid.PRIORITY_HIGH_ACCURACY
                LocationRequestAccuracy.BALANCED_ACCURACY -> LocationRequestAndroid.PRIORITY_BALANCED_POWER_ACCURACY
                LocationRequestAccuracy.LOW_ACCURACY -> LocationRequestAndroid.PRIORITY_LOW_POWER
            }
        )
        .setSmallestDisplacement(request.minDisplacement.inMeters.toFloat())
        .apply {
            // A null interval or fastest interval leaves the fused request's default in place;
            // durations are passed as whole milliseconds.
            request.interval?.let { setInterval(it.inWholeMilliseconds) }
            request.fastestInterval?.let { setFastestInterval(it.inWholeMilliseconds) }
        }
}
