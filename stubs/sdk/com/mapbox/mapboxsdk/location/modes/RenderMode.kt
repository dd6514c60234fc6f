// Stand-in of the Mapbox Maps SDK's RenderMode: how the location component draws the user's position.
package com.mapbox.mapboxsdk.location.modes

object RenderMode {
    const val COMPASS = 4
    const val GPS = 8
    const val NORMAL = 18
}
