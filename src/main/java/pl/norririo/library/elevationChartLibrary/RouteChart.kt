/*
 * Sets up a line chart with no legend or description, an x axis at the bottom, no right-axis
 * labels, custom value formatters and five forced left-axis labels. After each draw it calls an
 * optional callback.
 */
package pl.norririo.library.elevationChartLibrary

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis

class RouteChart(context: Context?, attrs: AttributeSet?) : LineChart(context, attrs) {

    /**
     * Called after every redraw; null means nothing is notified.
     */
    var onDrawListener: (() -> Unit)? = null

    init {
        legend.isEnabled = false
        axisRight.setDrawLabels(false)
        description.text = ""
        setTouchEnabled(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        axisLeft.valueFormatter = AxisValueFormatter(axisLeft.mDecimals)
        xAxis.valueFormatter = AxisValueFormatter(xAxis.mDecimals)
        axisRight.valueFormatter

        // Passing true forces exactly five evenly spaced labels from axis minimum to maximum.
        axisLeft.setLabelCount(5, true)
        axisLeft.setDrawGridLines(false)
        axisLeft.setDrawAxisLine(true)
    }

    override fun onDraw(canvas: Canvas?) {
        // The chart draws first, so the callback runs after the frame is complete.
        super.onDraw(canvas)
        onDrawListener?.invoke()
    }
}
