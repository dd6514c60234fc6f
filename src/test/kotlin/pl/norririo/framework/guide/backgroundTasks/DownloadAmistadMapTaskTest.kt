/*
 * Runs DownloadAmistadMapTask against a local stub tile server and checks which tile files land in
 * the AMISTAD_MAP folder and what progress the task reports. The bounds and zoom range arrive in a
 * Bundle under the keys the task reads. Tiles are fetched through a {z}/{x}/{y} URL template, and
 * each one is stored under z/x/y with a .tile suffix.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class DownloadAmistadMapTaskTest {

    private val server = StubServer()

    @After
    fun tearDown() {
        server.close()
        // Stopping Koin after each test keeps the global container from leaking into the next
        // application start.
        stopKoin()
    }

    @Test
    fun downloadsTheTilesCoveringTheBoundsIntoTheMapFolderAsTheTileProviderReadsThem() = runBlocking {
        // as the map-area screen and SettingsComponent hand them on: central Ostrów, zooms 12 and 13
        val dependencies = Bundle().apply {
            putParcelable("offlineMapsBounds", LatLngBounds(LatLng(51.64, 17.80), LatLng(51.66, 17.83)))
            putSerializable("minOfflineMapsZoom", 12)
            putSerializable("maxOfflineMapsZoom", 13)
        }
        val progress = mutableListOf<Int>()

        DownloadAmistadMapTask("${server.baseUrl}/tiles/{z}/{x}/{y}.png", dependencies)
            .doExecute(receiver = { progress += it.progress }, errorReceiver = { throw it.error })

        val folder = TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP)
        val tiles = folder.walk().filter { it.isFile }.map { it.relativeTo(folder).path }.toSet()
        // At zoom 12 the bounds fit in one tile. At zoom 13 they cover one x column over two y
        // rows, 2718 and 2719, so there are three tiles in all.
        assertEquals(setOf("12/2250/1359.png.tile", "13/4501/2718.png.tile", "13/4501/2719.png.tile"), tiles)
        assertEquals(true, tiles.all { File(folder, it).length() > 0 })
        // Progress is an integer percentage reported at the start and after each of the three
        // tiles: 1/3 gives 33, 2/3 gives 66 (truncated, not rounded) and 3/3 gives 100.
        assertEquals(listOf(0, 33, 66, 100), progress)
    }
}
