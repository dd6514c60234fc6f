package pl.norririo.componentMainMap.features.map.navigation

import kotlin.jvm.JvmInline

/**
 * Represented as a plain Float at runtime unless boxed, e.g. when nullable.
 */
@JvmInline
value class CompassBearing(private val rawValue: Float) {
    // The button is hidden while the bearing is within 2 degrees of north.
    val shouldShowButton: Boolean
        get() = 2f <= rawValue && rawValue <= 357f
}
