/*
 * Reports animation progress to a listener at evenly spaced fractions, suspending between reports
 * so the whole run takes roughly the given duration.
 */
package pl.norririo.map_engine.clustering

import kotlinx.coroutines.delay
import pl.norririo.map_engine.clustering.fraction.Fraction
import kotlin.time.Duration

internal class FractionAnimation private constructor(
    val steps: Int,
    val duration: Duration,
) {

    suspend fun start(listener: (Fraction) -> Unit) {
        var currentFraction = 0.0
        // Progress is tracked in percent and reported to the listener as 0..1
        val step = 100 / steps.toDouble()
        val stepTime = duration / steps

        // For example, with 4 steps the listener gets 0, 0.25, 0.5 and 0.75, each followed by a
        // delay; it never gets 1.
        repeat(steps) {
            listener(Fraction(currentFraction.toFloat() / 100f))
            currentFraction += step
            delay(stepTime)
        }
    }
}
