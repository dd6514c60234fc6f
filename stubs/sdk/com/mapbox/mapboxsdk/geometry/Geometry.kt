// Stand-in of the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose renderer is native code
// that can't run here: coordinates and bounds, only the members the app calls.
package com.mapbox.mapboxsdk.geometry

data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds private constructor(val northEast: LatLng, val southWest: LatLng) {
    companion object {
        @JvmStatic
        fun from(latNorth: Double, lonEast: Double, latSouth: Double, lonWest: Double) =
            LatLngBounds(LatLng(latNorth, lonEast), LatLng(latSouth, lonWest))
    }
}

class VisibleRegion(val latLngBounds: LatLngBounds)
