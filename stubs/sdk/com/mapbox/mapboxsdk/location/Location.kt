// Stand-in of the Mapbox Maps SDK's location component: it keeps the options it is activated with.
package com.mapbox.mapboxsdk.location

import android.content.Context
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.Style

class LocationComponent {
    /**
     * This can be set at any time here; the real component throws when it is enabled before
     * activateLocationComponent, and it draws the location on the map.
     */
    var isLocationComponentEnabled = false
    var renderMode = RenderMode.NORMAL
    var activationOptions: LocationComponentActivationOptions? = null
        private set

    fun activateLocationComponent(options: LocationComponentActivationOptions) {
        activationOptions = options
    }
}

class LocationComponentActivationOptions private constructor(
    val style: Style,
    val locationComponentOptions: LocationComponentOptions?,
) {
    class Builder(private val context: Context, private val style: Style) {
        private var options: LocationComponentOptions? = null
        fun locationComponentOptions(options: LocationComponentOptions) = apply { this.options = options }
        fun build() = LocationComponentActivationOptions(style, options)
    }
}

class LocationComponentOptions private constructor(
    val foregroundDrawable: Int?,
    val foregroundTintColor: Int?,
    val accuracyColor: Int?,
    val bearingTintColor: Int?,
) {
    class Builder internal constructor() {
        private var foregroundDrawable: Int? = null
        private var foregroundTintColor: Int? = null
        private var accuracyColor: Int? = null
        private var bearingTintColor: Int? = null
        fun foregroundDrawable(drawable: Int) = apply { foregroundDrawable = drawable }
        fun foregroundTintColor(color: Int) = apply { foregroundTintColor = color }
        fun accuracyColor(color: Int) = apply { accuracyColor = color }
        fun bearingTintColor(color: Int) = apply { bearingTintColor = color }
        fun build() = LocationComponentOptions(foregroundDrawable, foregroundTintColor, accuracyColor, bearingTintColor)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder()
    }
}
