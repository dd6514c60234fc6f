package pl.norririo.library.elevationChartLibrary

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Axis labels with [decimals] digits after the point.
 */
class AxisValueFormatter(private val decimals: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = "%.${decimals}f".format(value)
}
