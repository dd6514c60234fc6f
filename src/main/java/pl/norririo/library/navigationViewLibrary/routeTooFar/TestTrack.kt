/*
 * Supplies fixed coordinates for the route-too-far screen: a five-point track and three user
 * positions. One position is near the first point, one is near the last point, and userLocation is
 * nearest the middle point, which yields markers A, B and C.
 */
package pl.norririo.library.navigationViewLibrary.routeTooFar

import pl.norririo.library.latLngAlt.LatLng

object TestTrack {

    val userLocationNearA: LatLng
        get() = LatLng.create(50.000, 20.002)

    val userLocationNearB: LatLng
        get() = LatLng.create(50.091, 20.002)


    val userLocation: LatLng
        get() = LatLng.create(50.041, 20.031)

    fun get(): List<LatLng> = listOf(
        LatLng.create(50.001, 20.001),
        LatLng.create(50.004, 20.010),
        LatLng.create(50.031, 20.061),
        LatLng.create(50.071, 20.080),
        LatLng.create(50.081, 20.002)
    )

}
