package pl.norririo.library.navigationEngine.math.angle

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.math.traceBearing.TraceBearing

/**
 * Angle in degrees (0 until 360) at [center] between the way back to [previous] and the way on to [next],
 * measured clockwise from [previous]: 180 is straight on, below it a turn left, above it a turn right.
 */
fun angleBetween(previous: LatLng, center: LatLng, next: LatLng): Double =
    (TraceBearing.bearing(center, next) - TraceBearing.bearing(center, previous) + 360) % 360
