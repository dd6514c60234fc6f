package pl.norririo.library.units.duration

import kotlin.time.DurationUnit

/**
 * Time span used across the libraries' APIs; convert with [toKotlinDuration] and [toMultiplatformDuration].
 */
@JvmInline
value class Duration internal constructor(internal val kotlinDuration: kotlin.time.Duration) {

    val inWholeMilliseconds: Long get() = kotlinDuration.inWholeMilliseconds

    val inSeconds: Double get() = kotlinDuration.toDouble(DurationUnit.SECONDS)
}

fun Duration.toKotlinDuration(): kotlin.time.Duration = kotlinDuration

fun kotlin.time.Duration.toMultiplatformDuration() = Duration(this)
