/*
 * Lists every Web Mercator tile that the bounds touch at each zoom from the lowest to the highest.
 * It then fetches the tiles one at a time and reports progress as a share of that list. Tiles
 * already on disk are skipped, and a download is renamed into place only when it is whole. So a
 * run that an error stopped can be started again, and it continues where it ended.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.os.Bundle
import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import java.io.IOException
import java.net.URL
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan
import kotlin.math.cos
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

/**
 * Keeps the map offline: downloads the tiles of [url] (a `{z}/{x}/{y}` address) that cover the bounds of
 * [dependencies] (`offlineMapsBounds`, `minOfflineMapsZoom`, `maxOfflineMapsZoom`) into the app's map folder,
 * as `{z}/{x}/{name}.tile`, where the map's tile provider looks before it asks the network.
 */
class DownloadAmistadMapTask(
    private val url: String,
    private val dependencies: Bundle,
) : BackgroundTask(TreespotTaskConstants.DOWNLOAD_AMISTAD_MAP_TASK) {

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        // Without bounds the task ends at once and reports no state.
        val bounds = dependencies.getParcelable<LatLngBounds>("offlineMapsBounds") ?: return
        // Both zooms must be present: casting a missing value to Int throws here.
        val minZoom = dependencies.getSerializable("minOfflineMapsZoom") as Int
        val maxZoom = dependencies.getSerializable("maxOfflineMapsZoom") as Int
        val directory = TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP)
        // The whole list is built first so that progress has a total. A minimum zoom above the
        // maximum gives no tiles, and only the 0 % state is sent.
        val tiles = (minZoom..maxZoom).flatMap { zoom -> tilesCovering(bounds, zoom) }
        receiver(TaskState(serviceTask, 0))
        tiles.forEachIndexed { index, (zoom, x, y) ->
            try {
                download(zoom, x, y, directory)
            } catch (error: IOException) {
                errorReceiver(TaskServiceState.ERROR(serviceTask, error))
                return
            }
            // The percentage uses integer division: of 250 tiles, the first gives 100 / 250 = 0
            // and the 125th gives 50.
            receiver(TaskState(serviceTask, (index + 1) * 100 / tiles.size))
        }
    }

    private fun download(zoom: Int, x: Int, y: Int, directory: File) {
        val address = URL(url.replace("{z}", "$zoom").replace("{x}", "$x").replace("{y}", "$y"))
        // The name keeps the URL's last path segment: a path ending in /12/2200/1340.png is saved
        // as 12/2200/1340.png.tile.
        val file = File(directory, "$zoom/$x/${address.path.substringAfterLast('/')}.tile")
        if (file.exists()) return
        file.parentFile?.mkdirs()
        // Writing to the .part file first keeps a cut-off download from passing the exists check
        // above as a finished tile.
        val part = File(file.path + ".part")
        address.openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        part.renameTo(file)
    }

    // The Web Mercator tiles of [zoom] that the bounds touch
    private fun tilesCovering(bounds: LatLngBounds, zoom: Int): List<Triple<Int, Int, Int>> {
        // The north-west corner gives the smallest x and y, because tile y grows southward; the
        // south-east corner gives the largest.
        val (west, north) = tileOf(bounds.northeast.latitude, bounds.southwest.longitude, zoom)
        val (east, south) = tileOf(bounds.southwest.latitude, bounds.northeast.longitude, zoom)
        return (west..east).flatMap { x -> (north..south).map { y -> Triple(zoom, x, y) } }
    }

    private fun tileOf(latitude: Double, longitude: Double, zoom: Int): Pair<Int, Int> {
        val tiles = 1 shl zoom
        val radians = latitude * PI / 180
        val x = floor((longitude + 180) / 360 * tiles).toInt()
        // Latitude 0 gives ln(1) = 0, so y = tiles / 2, which is 512 at zoom 10.
        val y = floor((1 - ln(tan(radians) + 1 / cos(radians)) / PI) / 2 * tiles).toInt()
        // Longitude 180 gives x = tiles, and latitudes near the poles also fall outside, so both
        // values are clamped to the grid.
        return x.coerceIn(0, tiles - 1) to y.coerceIn(0, tiles - 1)
    }
}
