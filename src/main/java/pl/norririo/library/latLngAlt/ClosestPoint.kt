package pl.norririo.library.latLngAlt

import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.units.distance.Distance

/**
 * The point of a polyline closest to a position: it lies between the points at [closestLeftIndex]
 * and [closestRightIndex], at [fraction] of that segment, [distanceToRoute] away from the position.
 */
data class ClosestPoint(
    val point: LatLng,
    val closestLeftIndex: Int,
    val closestRightIndex: Int,
    val fraction: Fraction,
    val distanceToRoute: Distance
)
