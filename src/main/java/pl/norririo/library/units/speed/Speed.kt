/*
 * Speed in meters per second with addition, division by a count and ordering; extension properties
 * convert plain numbers.
 */
package pl.norririo.library.units.speed

/**
 * Speed stored in meters per second; create it with [metersPerSecond] or [kilometersPerHour].
 */
@JvmInline
value class Speed(val inMetersPerSecond: Double) : Comparable<Speed> {

    operator fun plus(other: Speed) = Speed(inMetersPerSecond + other.inMetersPerSecond)

    /**
     * Lets a summed speed be averaged; dividing by zero gives infinity or NaN, as with Double.
     */
    operator fun div(divider: Int) = Speed(inMetersPerSecond / divider)

    override fun compareTo(other: Speed) = inMetersPerSecond.compareTo(other.inMetersPerSecond)
}

/**
 * So 36 km/h becomes 10 m/s.
 */
private const val METERS_PER_SECOND_IN_KILOMETER_PER_HOUR = 1000.0 / 3600.0

val Number.metersPerSecond: Speed get() = Speed(toDouble())

val Number.kilometersPerHour: Speed get() = Speed(toDouble() * METERS_PER_SECOND_IN_KILOMETER_PER_HOUR)

/**
 * Gives the function a different JVM name, since the property getter already compiles to
 * getKilometersPerHour(Number).
 */
@JvmName("kilometersPerHourOf")
fun Number.getKilometersPerHour(): Speed = kilometersPerHour
