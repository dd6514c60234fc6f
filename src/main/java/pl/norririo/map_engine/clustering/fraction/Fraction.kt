/*
 * Holds a value in 0..1, and check throws otherwise; of scales a number by it.
 */
package pl.norririo.map_engine.clustering.fraction

internal data class Fraction(
    val value: Float,
) {
    init {
        check(value in 0f..1f)
    }

    fun of(number: Number): Double = number.toDouble() * value
}
