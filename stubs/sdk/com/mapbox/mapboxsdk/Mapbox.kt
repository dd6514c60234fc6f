// Stand-in of the Mapbox Maps SDK's entry point: the app hands it its context, access token and
// connectivity; this map stand-in needs neither, so they are only kept.
package com.mapbox.mapboxsdk

import android.content.Context

object Mapbox {
    var accessToken: String? = null
        private set
    var isConnected: Boolean? = null
        private set

    @JvmStatic
    fun getInstance(context: Context, accessToken: String?): Mapbox = apply { this.accessToken = accessToken }

    @JvmStatic
    fun setConnected(connected: Boolean?) {
        isConnected = connected
    }
}
