// Stand-in of the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose renderer is native code
// that can't run here: coordinates and bounds, only the members the app calls.
package com.mapbox.mapboxsdk.geometry

data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds private constructor(val northEast: LatLng, val southWest: LatLng) {
    /** The common part of both bounds, or null where they don't meet. */
    fun intersect(other: LatLngBounds): LatLngBounds? {
        val north = minOf(northEast.latitude, other.northEast.latitude)
        val south = maxOf(southWest.latitude, other.southWest.latitude)
        val east = minOf(northEast.longitude, other.northEast.longitude)
        val west = maxOf(southWest.longitude, other.southWest.longitude)
        return if (north < south || east < west) null else from(north, east, south, west)
    }

    companion object {
        @JvmStatic
        fun world() = from(90.0, 180.0, -90.0, -180.0)


        @JvmStatic
        fun from(latNorth: Double, lonEast: Double, latSouth: Double, lonWest: Double) =
            LatLngBounds(LatLng(latNorth, lonEast), LatLng(latSouth, lonWest))
    }
}

class VisibleRegion(val latLngBounds: LatLngBounds)
