/*
 * Wraps a percentage value so route progress can be ordered and subtracted.
 */
package pl.norririo.library.navigationEngine.math.dataStructure

data class PercentOfRoute(val value: Double): Comparable<PercentOfRoute> {
    override fun compareTo(other: PercentOfRoute): Int = this.value.compareTo(other.value)

    /**
     * No clamping: 30.0 minus 50.0 gives PercentOfRoute(-20.0).
     */
    operator fun minus(percentOfRoute: PercentOfRoute): PercentOfRoute =
        PercentOfRoute(value - percentOfRoute.value)

    override fun toString(): String = "$value%"

}
