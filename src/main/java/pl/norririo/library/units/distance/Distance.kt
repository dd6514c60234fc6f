package pl.norririo.library.units.distance

import kotlin.math.roundToInt
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.library.units.speed.Speed
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Length stored in meters; create it with [meters] or [kilometers].
 */
@JvmInline
value class Distance(val inMeters: Double) : Comparable<Distance> {

    val inKilometers: Double get() = inMeters / 1000.0

    val inMillimeters: Double get() = inMeters * 1000.0

    val isNegative: Boolean get() = inMeters < 0.0

    operator fun plus(other: Distance) = Distance(inMeters + other.inMeters)

    operator fun minus(other: Distance) = Distance(inMeters - other.inMeters)

    operator fun times(factor: Double) = Distance(inMeters * factor)

    /** Ratio of two distances, e.g. the fraction of a segment. */
    operator fun div(other: Distance): Double = inMeters / other.inMeters

    override fun compareTo(other: Distance) = inMeters.compareTo(other.inMeters)

    /** Time needed to cover this distance at [speed]; nothing left to travel takes no time. */
    infix fun withSpeed(speed: Speed): Duration {
        val seconds = if (inMeters == 0.0) 0.0 else inMeters / speed.inMetersPerSecond
        return seconds.toDuration(DurationUnit.SECONDS).toMultiplatformDuration()
    }

    /** "850 m" below a kilometer, otherwise kilometers with one decimal, e.g. "1.3 km". */
    fun toStringKmMetres(): String {
        val wholeMeters = inMeters.roundToInt()
        if (wholeMeters < 1000) return "$wholeMeters m"
        val tenthsOfKilometer = (inMeters / 100.0).roundToInt()
        return "${tenthsOfKilometer / 10}.${tenthsOfKilometer % 10} km"
    }
}

val Number.meters: Distance get() = Distance(toDouble())

val Number.kilometers: Distance get() = Distance(toDouble() * 1000.0)
