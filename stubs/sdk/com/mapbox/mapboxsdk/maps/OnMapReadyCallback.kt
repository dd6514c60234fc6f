// Stand-in of the Mapbox Maps SDK: the callback that receives the ready map.
package com.mapbox.mapboxsdk.maps

fun interface OnMapReadyCallback {
    fun onMapReady(mapboxMap: MapboxMap)
}
