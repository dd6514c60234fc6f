/*
 * Renders a three-point route in ElevationChartView and checks what its RouteChart holds. First
 * there is one data set of height against distance; after a user position there are two, split
 * where the user stands. Expected x values are built with LatLngAlt's own distance, so they match
 * the view's.
 */
package pl.norririo.library.elevationChartLibrary

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.HostActivity
import pl.norririo.library.latLngAlt.LatLngAlt

@RunWith(RobolectricTestRunner::class)
class ElevationChartTest {
    @Test
    fun drawsTheHeightsAlongTheRouteAndSplitsThemAtTheUsersPosition() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val view = ElevationChartView(activity, null)
        activity.setContentView(view)
        val route = listOf(
            LatLngAlt.create(51.650, 17.800, 100.0),
            LatLngAlt.create(51.652, 17.804, 130.0),
            LatLngAlt.create(51.654, 17.808, 110.0),
        )
        // x values are cumulative kilometres: the first point at 0, the second after the first
        // leg, the third after both legs.
        val first = route[0].distanceToPoint(route[1]).inKilometers.toFloat()
        val total = first + route[1].distanceToPoint(route[2]).inKilometers.toFloat()
        val chart = view.findViewById<RouteChart>(R.id.height_chart)

        view.draw(route)
        val drawn = chart.data.dataSets.single()
        assertEquals(listOf(0f to 100f, first to 130f, total to 110f), drawn.entries.map { it.x to it.y })
        // a climb under 100 m gets an axis 100 m high, and a quarter more
        assertEquals(250f, chart.axisLeft.axisMaximum!!, 0.01f)

        // halfway up the first segment: the part behind is gray, the part ahead keeps the chart's colour
        view.renderUserPosition(LatLngAlt.create(51.651, 17.802))
        // The position takes effect only once the main looper runs, so the looper is idled before
        // the data is read.
        shadowOf(Looper.getMainLooper()).idle()
        val (passed, ahead) = chart.data.dataSets
        assertEquals(listOf("Gray", "Primary"), listOf(passed.label, ahead.label))
        assertEquals(view.chartColor, ahead.color)
        assertEquals(listOf(0f to 100f), passed.entries.dropLast(1).map { it.x to it.y })
        // The position is midway along the first leg in both latitude and longitude, so the split
        // falls at half that leg's length.
        assertEquals(first / 2, passed.entries.last().x, 0.001f)
        // Height interpolated halfway from 100 to 130 m: 100 + 30 × 0.5 = 115.
        assertEquals(115f, passed.entries.last().y, 0.5f)
        // The part ahead starts at the split's 115 m and goes on through the later points.
        assertEquals(listOf(115f, 130f, 110f), ahead.entries.map { Math.round(it.y).toFloat() })
        assertEquals(total, ahead.entries.last().x, 0.001f)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.chart_user_marker).visibility)
    }
}
