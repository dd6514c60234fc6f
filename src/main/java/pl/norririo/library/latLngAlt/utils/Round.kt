package pl.norririo.library.latLngAlt.utils

import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Rounds [value] half up to [precision] digits after the decimal point.
 */
fun round(value: Double, precision: Int): Double {
    val multiplier = 10.0.pow(precision)
    return (value * multiplier).roundToLong() / multiplier
}
