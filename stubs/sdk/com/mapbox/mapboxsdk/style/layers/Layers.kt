// Stand-in of the Mapbox Maps SDK's style layers, only the members the app calls.
package com.mapbox.mapboxsdk.style.layers

abstract class Layer(val id: String)

class RasterLayer(id: String, val sourceId: String) : Layer(id)

object Property {
    const val ICON_ANCHOR_CENTER = "center"
    const val ICON_ANCHOR_BOTTOM = "bottom"
    const val LINE_CAP_ROUND = "round"
    const val LINE_CAP_SQUARE = "square"
    const val LINE_JOIN_ROUND = "round"
    const val LINE_JOIN_MITER = "miter"
}
