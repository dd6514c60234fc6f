/*
 * Extension conversions between degrees and radians, multiplying by π/180 or its reciprocal.
 */
package pl.norririo.library.navigationEngine.math.traceBearing

private const val DEGREES_TO_RADIANS = Math.PI / 180
private const val RADIANS_TO_DEGREES = 180 / Math.PI

internal fun Double.toDegrees(): Double = this * RADIANS_TO_DEGREES
internal fun Double.toRadians(): Double = this * DEGREES_TO_RADIANS
