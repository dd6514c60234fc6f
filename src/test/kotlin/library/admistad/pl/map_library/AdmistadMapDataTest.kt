/*
 * Robolectric tests of three map library parts: the cutter fragment reports the corners of its
 * square and the zoom to its host activity, the height profile turns a touch into an interpolated
 * route point, and the offline maps updater lists an area's tiles over a zoom range and downloads
 * each.
 */
package library.admistad.pl.map_library

import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import java.nio.file.Files
import library.admistad.pl.map_library.HeightProfile.ChartLatLngAlt
import library.admistad.pl.map_library.MapCutter.CutterFragment
import library.admistad.pl.map_library.HeightProfile.HeightProfile
import library.admistad.pl.map_library.downloader.AmistadOsmOfflineMapsUpdater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import testing.HostActivity

@RunWith(RobolectricTestRunner::class)
class AdmistadMapDataTest {
    /**
     * Host activity implementing the cutter callback; it keeps each corner report in the order nw,
     * se, ne, sw, and the last zoom.
     */
    class CutterHost : FragmentActivity(), CutterFragment.CallBack {
        val corners = mutableListOf<List<LatLng>>()
        var zoom = 0f

        override fun onCoordinatesChanged(nw: LatLng, se: LatLng, ne: LatLng, sw: LatLng) {
            corners += listOf(nw, se, ne, sw)
        }

        override fun onCameraZoomChanged(zoom: Float) {
            this.zoom = zoom
        }
    }

    @Test
    fun mapCutterSendsTheCornersOfItsSquareOnTheMap() {
        val activity = Robolectric.buildActivity(CutterHost::class.java).setup().get()
        val fragment = CutterFragment.Builder(51.65, 17.81).mapZoom(12f).showButton(true)
            .drawSquareOnMap(CutterFragment.Drawing.SINGLE).build()
        // commitNow attaches the fragment at once; idling the main looper runs the work it posted
        // before the click.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<Button>(R.id.show_position_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single() requires exactly one report since the click.
        val (northWest, southEast, northEast, southWest) = activity.corners.single()
        assertTrue(northWest.latitude > 51.65 && southEast.latitude < 51.65)
        assertTrue(northWest.longitude < 17.81 && southEast.longitude > 17.81)
        // The corners form a square aligned to meridians and parallels: north-east shares
        // north-west's latitude and south-east's longitude.
        assertEquals(northWest.latitude, northEast.latitude, 1e-9)
        assertEquals(southEast.longitude, northEast.longitude, 1e-9)
        assertEquals(southEast.latitude, southWest.latitude, 1e-9)
        assertEquals(12f, activity.zoom, 0.01f)
    }

    @Test
    fun heightProfileGivesThePointOfTheRouteUnderTheTouch() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val profile = HeightProfile(activity, Robolectric.buildAttributeSet().build())
        // Gives the chart a 1000-pixel width to spread its points over.
        profile.layout(0, 0, 1000, 400)
        // Two equal steps east: the chart puts the points at 0, 500 and 1000 pixels
        profile.setChartData(arrayListOf(ChartLatLngAlt(51.65, 17.80, 100.0), ChartLatLngAlt(51.65, 17.81, 120.0), ChartLatLngAlt(51.65, 17.82, 110.0)))
        var selected: ChartLatLngAlt? = null
        profile.setOnPointSelectedListener { selected = it }

        // x 625 lies a quarter of the way from the second point (500) to the third (1000):
        // longitude 17.81 + 0.25 × 0.01 = 17.8125, altitude 120 + 0.25 × (110 − 120) = 117.5.
        profile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 625f, 200f, 0))

        assertEquals(17.8125, selected!!.longitude, 1e-4)
        assertEquals(117.5, selected!!.altitude, 0.1)
    }

    @Test
    fun offlineTilesOfAnAreaAreDownloadedFromTheTileServer() {
        val server = StubServer()
        val directory = Files.createTempDirectory("offline").toFile()
        val ostrow = LatLngBounds(LatLng(51.64, 17.79), LatLng(51.66, 17.83))
        val updater = AmistadOsmOfflineMapsUpdater("${server.baseUrl}/tiles/{z}/{x}/{y}", ostrow, minZoom = 10, maxZoom = 12)

        val urls = updater.getMapTileUrlList()
        urls.forEach { updater.download(directory.path, it) }

        // Lowest zoom first, from the north-west corner: longitude 17.79 and latitude 51.66 fall
        // in tile x 562, y 339 at zoom 10.
        assertEquals("${server.baseUrl}/tiles/10/562/339", urls.first())
        // Tiles are stored as <dir>/z/x/y.tile; 2250/1359 holds the north-west corner at zoom 12.
        assertTrue(File(directory, "12/2250/1359.tile").length() > 0)
        // Each listed tile made exactly one server request.
        assertEquals(urls.size, server.requests.count { it.startsWith("/tiles/") })
        server.close()
    }
}
