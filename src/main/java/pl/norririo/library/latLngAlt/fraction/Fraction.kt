/*
 * Wraps a Float that must lie in 0..1 and multiplies any number by it as a Double.
 */
package pl.norririo.library.latLngAlt.fraction

data class Fraction(val value: Float) {

    init {
        check(value in 0.0f..1.0f)
    }

    infix fun of(number: Number) = number.toDouble() * value
}
