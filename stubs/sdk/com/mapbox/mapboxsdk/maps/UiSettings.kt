// Stand-in of the Mapbox Maps SDK's gesture settings: the map's touch handling reads them.
package com.mapbox.mapboxsdk.maps

class UiSettings {
    var isZoomGesturesEnabled = true
    var isRotateGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isCompassEnabled = true
}
