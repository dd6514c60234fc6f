/*
 * Plots a route's elevation against cumulative distance in a RouteChart and overlays a marker for
 * the user's position projected onto the route. draw() stores the route points and renders one
 * series in the chart color. renderUserPosition() stores the position, finds the nearest segment
 * within 25 meters, moves the marker, and splits the chart into a gray passed part and a colored
 * remaining part. Touches on the chart are reported to optional listeners as a percentage of the
 * chart width, and every touch or chart draw repositions the marker from the stored points and
 * position.
 */
package pl.norririo.library.elevationChartLibrary

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import kotlin.math.abs

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.kilometers
import pl.norririo.library.units.distance.meters
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.library.view_utils_library.setAlphaOnColor
import pl.norririo.library.view_utils_library.showView

class ElevationChartView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Defaults to the theme's colorPrimary and colors the whole route, or only its remaining part
     * once a user position splits it.
     */
    var chartColor = 0
    var axisColor = 0

    init {
        chartColor = loadColorAttr(context, R.attr.colorPrimary)
        axisColor = loadColor(context, android.R.color.black)
        context.getLayoutInflater().inflate(R.layout.layout_chart_view, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ElevationChartView)
        try {
            // A color of 0 counts as unset, so the defaults from the theme and black stay in
            // place.
            val axisColor = typedArray.getColor(R.styleable.ElevationChartView_axisTextColor, 0)
            if (axisColor != 0) {
                this.axisColor = axisColor
                findViewById<TextView>(R.id.y_axis).setTextColor(axisColor)
                findViewById<TextView>(R.id.x_axis).setTextColor(axisColor)
            }
            val chartColor = typedArray.getColor(R.styleable.ElevationChartView_chartColor, 0)
            if (chartColor != 0) {
                this.chartColor = chartColor
            }
        } finally {
            // Recycled in finally so the styled attributes are released even if reading a color
            // throws.
            typedArray.recycle()
        }
        findViewById<RouteChart>(R.id.height_chart).setOnTouchListener { _, motionEvent ->
            val percentInChart = (motionEvent.x / findViewById<RouteChart>(R.id.height_chart).getWidth() * 100.0).toInt()
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                touchOnPercentListener?.invoke(percentInChart)
            }
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                touchOffPercentListener?.invoke(percentInChart)
            }
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                touchMovingPercentListener?.invoke(percentInChart)
            }
            redrawUserMarker()
            // Returning false leaves the event unconsumed, so the chart still handles it itself.
            false
        }
        // Redrawing the marker after every chart draw keeps it aligned with the visible x range
        // after zooming or panning.
        findViewById<RouteChart>(R.id.height_chart).onDrawListener = {
            redrawUserMarker()
        }
    }

    private fun redrawUserMarker() {
        // Uses the stored route and position, so it only shows something after draw() and
        // renderUserPosition() have supplied them.
        val closest = findClosestSegment(points, userPosition)
        drawUserMarker(closest)
    }

    private fun drawUserMarker(userPositionOnSegment: FoundSegment?) {

        try {
            if (userPositionOnSegment != null) {
                val segmentIndex = userPositionOnSegment.aIndex
                // X values are kilometers, so the visible x span is the visible route length.
                val chartRange = (findViewById<RouteChart>(R.id.height_chart).getHighestVisibleX().toDouble() -
                        findViewById<RouteChart>(R.id.height_chart).getLowestVisibleX()).kilometers
                // Distance from the segment start a to the projected point.
                val userPositionOnSegment = userPositionOnSegment.a.distanceToPoint(userPositionOnSegment.positionOnSegment)
                // The sublist ends at index aIndex, so its length is the route distance up to
                // point a.
                val distanceToPassedSegments = points.subList(0, segmentIndex + 1).calculateDistance()
                // The position measured from the left visible edge, for example a at 3 km, 0.2 km
                // further on, and a view from 2 to 6 km give 1.2 km.
                val distance = distanceToPassedSegments
                    .minus(findViewById<RouteChart>(R.id.height_chart).getLowestVisibleX().toDouble().kilometers)
                    .plus(userPositionOnSegment)
                // The marker is shown only when the position lies inside the visible window,
                // excluding its left edge.
                if (distance > 0.meters && distance <= chartRange) {
                    findViewById<ImageView>(R.id.chart_user_marker).showView()
                    findViewById<View>(R.id.chart_user_line).showView()
                } else {
                    findViewById<ImageView>(R.id.chart_user_marker).hideView()
                    findViewById<View>(R.id.chart_user_line).hideView()
                }

                // Fraction of the visible range, 1.2 / 4 = 0.3 in the example above.
                val positionPercentOnRange = distance.inMeters / chartRange.inMeters

                // Horizontal marker offset inside the chart's plotting area
                val end = (findViewById<RouteChart>(R.id.height_chart).getWidth() - context.dip(27) - context.dip(15))
                val userPositionForChart = (end * positionPercentOnRange).toInt()
                // The marker is placed by moving the start guideline a fixed 55 dp plus the scaled
                // offset.
                val startMarginPx = (context.dip(55) + userPositionForChart)
                findViewById<Guideline>(R.id.content_start_guideline).setGuidelineBegin(startMarginPx)
            } else {
                findViewById<ImageView>(R.id.chart_user_marker).hideView()
                findViewById<View>(R.id.chart_user_line).hideView()
            }
        } catch (e: Throwable) {
            findViewById<ImageView>(R.id.chart_user_marker).hideView()
            findViewById<View>(R.id.chart_user_line).hideView()
        }
    }

    private var userPosition: LatLngAlt? = null
    private var points: List<LatLngAlt> = listOf()

    fun renderUserPosition(position: LatLngAlt?) {
        userPosition = position
        try {
            // The work is posted to the chart's queue, so it runs later on the UI thread with the
            // position captured here.
            findViewById<RouteChart>(R.id.height_chart).post {
                val closestSegment = findClosestSegment(points, position)
                drawUserMarker(closestSegment)
                if (closestSegment != null) {
                    // When no segment matches, the chart data is left as it was and only the
                    // marker is hidden.
                    redrawPointsWithUserPosition(closestSegment.aIndex, closestSegment)
                }
            }
        } catch (e: Throwable) {
            findViewById<ImageView>(R.id.chart_user_marker).hideView()
            findViewById<View>(R.id.chart_user_line).hideView()
        }
    }

    private fun redrawPointsWithUserPosition(userPointIndex: Int, userPositionOnSegment: FoundSegment) {
        // Passed part: route points through segment start a, then the projected point, with
        // distances counted from 0.
        val firstPassedPointElevations = (points.subList(0, userPointIndex + 1) + listOf(userPositionOnSegment.positionOnSegment)).let {
            createElevationIntervals(0.meters, it)
        }

        val secondPassedPointElevations = (listOf(userPositionOnSegment.positionOnSegment) + points.subList(userPointIndex + 1, points.size)).let {
            // The remaining part starts at the projected point at the distance where the passed
            // part ends, so the two lines meet.
            createElevationIntervals(firstPassedPointElevations.last().totalDistance, it)
        }

        renderElevationChart(listOf(
            ElevationData(firstPassedPointElevations, loadColor(context, R.color.elevation_gray), "Gray"),
            ElevationData(secondPassedPointElevations, chartColor, "Primary")
        ))
    }

    /**
     * Running total of distances between consecutive points, with the first point placed at
     * initDistance.
     */
    private fun createElevationIntervals(initDistance: Distance, points: List<LatLngAlt>): List<ElevationInterval> {
        var totalDistance: Distance = initDistance
        return points.mapIndexed { index, point ->
            if (index > 0) {
                val previousPoint = points[index - 1]
                totalDistance += previousPoint.distanceToPoint(point)
            }
            ElevationInterval(point.altitude, totalDistance)
        }
    }

    /**
     * Sums the distances between consecutive points, giving 0 for an empty or single-point list.
     */
    private fun List<LatLngAlt>.calculateDistance(): Distance {
        var totalDistance: Distance = 0.meters
        forEachIndexed { index, point ->
            if (index > 0) {
                val previousPoint = this[index - 1]
                totalDistance += previousPoint.distanceToPoint(point)
            }
        }
        return totalDistance
    }

    /**
     * Each listener receives the touch position as a percentage of the chart width.
     */
    var touchOnPercentListener: ((Int) -> Unit)? = null
    var touchOffPercentListener: ((Int) -> Unit)? = null
    var touchMovingPercentListener: ((Int) -> Unit)? = null

    fun draw(points: List<LatLngAlt>) {
        // Stored so that later marker and split calls use this route, and any earlier split is
        // replaced by a single series.
        this.points = points

        val elevationData = createElevationIntervals(0.meters, points)

        renderElevationChart(listOf(
            ElevationData(elevationData, chartColor, "Primary")
        ))
    }

    private fun renderElevationChart(elevationLists: List<ElevationData>) {
        // Minimum and maximum elevation over all series, with 0 when there are no points.
        val yMin = elevationLists.flatMap { it.elevationList.map { it.elevation } }.minOrNull() ?: 0.0
        val yMax = elevationLists.flatMap { it.elevationList.map { it.elevation } }.maxOrNull() ?: 0.0
        val onePercentHeight = 0.25f
        // Guarantees at least 100 units of span, then adds a quarter as headroom, for example min
        // 200 and max 250 give 300 × 1.25 = 375, while 200 and 500 give 625.
        val yAxisMax = (if (abs(yMax - yMin) > 100) yMax else yMin + 100) * (1 + onePercentHeight)
        findViewById<RouteChart>(R.id.height_chart).getAxisLeft().setAxisMaximum(yAxisMax.toFloat())

        findViewById<RouteChart>(R.id.height_chart).getAxisLeft().setTextColor(axisColor)

        findViewById<RouteChart>(R.id.height_chart).getXAxis().setTextColor(axisColor)

        // Grid lines use the axis color with alpha 125.
        findViewById<RouteChart>(R.id.height_chart).getAxisRight().setGridColor(axisColor.setAlphaOnColor(125))

        findViewById<RouteChart>(R.id.height_chart).getXAxis().setGridColor(axisColor.setAlphaOnColor(125))

        val lineDataSets = elevationLists.map {
            val name = it.dataSetName
            val color = it.color
            // Each entry puts distance in kilometers on x and elevation on y.
            val entries = it.elevationList.map { interval ->
                Entry(interval.totalDistance.inKilometers.toFloat(), interval.elevation.toFloat())
            }
            createSetData(name, color, entries)
        }
        val data = LineData(lineDataSets)


        findViewById<RouteChart>(R.id.height_chart).setData(data)
        findViewById<RouteChart>(R.id.height_chart).invalidate()
    }
    /**
     * Builds a 3-width line with no circles, value labels or icons.
     */
    private fun createSetData(labelName: String, color: Int, values: List<Entry>): LineDataSet {
        val set = LineDataSet(values, labelName)
        set.setLineWidth(3f)
        set.setDrawValues(false)
        set.setDrawIcons(false)
        set.setDrawCircles(false)
        set.setColor(color)
        return set
    }

    // Only a segment whose projected point lies within 25 meters counts as a match
    private fun findClosestSegment(trace: List<LatLngAlt>, point: LatLngAlt?): FoundSegment? {
        // Any exception while searching is swallowed and the method falls through to return null.
        try {
            if (trace.isNotEmpty() && point != null) {
                // Checks each consecutive pair of points as a segment and drops the segments for
                // which no position inside them is returned.
                return trace.indices.filter { it < trace.size - 1 }.mapNotNull { i ->
                    val segmentA = trace[i]
                    val segmentB = trace[i + 1]
                    SegmentUtils.calculatePositionInsideSegment(point, segmentA, segmentB)?.run {
                        FoundSegment(
                            aIndex = i,
                            a = trace[i],
                            b = trace[i + 1],
                            positionOnSegment = this
                        )
                    }
                }.minByOrNull { segment ->
                    segment.positionOnSegment.distanceToPoint(point)
                }?.takeIf { closestSegment ->
                    closestSegment.positionOnSegment.distanceToPoint(point) <= 25.meters
                }
            }
        } catch (e: Throwable) {

        }
        // Reached for an empty trace, a null point, no match within 25 meters, or a caught
        // exception.
        return null
    }

    /**
     * aIndex is the index of a in the trace, b is the point after it, and positionOnSegment is the
     * user position projected onto a to b.
     */
    class FoundSegment(val aIndex: Int, val a: LatLngAlt, val b: LatLngAlt, val positionOnSegment: LatLngAlt)
}
