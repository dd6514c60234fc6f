/*
 * Draws a track on the map as gray polylines: full lines of 200 points each, plus one trailing
 * line for the remainder. drawPolyline rebuilds the full lines only when their count changes. It
 * redraws the trailing line on every call that leaves a remainder. polylineList and
 * currentPolyline keep the map objects between calls, and clearPoints removes both, each through
 * that polyline's own engine.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.content.Context
import android.graphics.Bitmap
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType

internal class PolylineDrawer {

    /**
     * Full lines of maxLineSize points each. They are rebuilt only when the number of full chunks
     * changes, so a growing trailing part does not redraw them.
     */
    private val polylineList = mutableListOf<Polyline?>()
    private var currentPolyline: Polyline? = null
    private val maxLineSize = 200

    fun drawPolyline(context: Context, points: List<LatLng>, mapEngine: MapEngine<Bitmap>) {
        if (points.isEmpty()) {
            clearPoints()
        }
        // Example: 450 points give fullLines 2 and currentLineSize 50. The second full line gets
        // 201 points, its own 200 plus the first line's last point. The trailing line gets the
        // last 51.
        val fullLines = points.size / maxLineSize
        val currentLineSize = points.size % maxLineSize

        if (fullLines != polylineList.size) {
            polylineList.forEach {
                it?.let { line -> line.engine.removePolyline(line) }
            }
            polylineList.clear()
            val fullChunks = points.chunked(maxLineSize).filter { it.size == maxLineSize }
            fullChunks.forEachIndexed { index, chunk ->
                // Each following line starts at the last point of the previous one so the lines stay connected
                val chunkToAdd = if (index > 0) {
                    val mutable = chunk.toMutableList()
                    fullChunks[index - 1].lastOrNull()?.let { mutable.add(0, it) }
                    mutable
                } else {
                    chunk
                }
                polylineList.add(mapEngine.addPolyline(getPolyline(context, chunkToAdd)))
            }
        }
        if (currentLineSize > 0) {
            val lastPoints =
                if (points.size > currentLineSize) points.takeLast(currentLineSize + 1) else points.takeLast(currentLineSize)
            drawCurrentPolyline(context, lastPoints, mapEngine)
        }
    }

    fun removePolyline() {
        clearPoints()
    }

    private fun removeCurrentPolyline() {
        currentPolyline?.let { it.engine.removePolyline(it) }
        currentPolyline = null
    }

    private fun drawCurrentPolyline(context: Context, points: List<LatLng>, mapEngine: MapEngine<Bitmap>) {
        val oldPolyline = currentPolyline
        // The new line is added before the old one is removed, so the two exist together briefly
        // and no gap appears between them.
        currentPolyline = mapEngine.addPolyline(getPolyline(context, points))
        oldPolyline?.let { it.engine.removePolyline(it) }
    }

    private fun getPolyline(context: Context, points: List<LatLng>): PolylineOptions {
        val polyline = PolylineOptions()
        polyline.addPoints(points)
        polyline.color = context.loadColor(R.color.track_gray)
        polyline.type = PolylineType.Normal()
        polyline.width = 10f
        polyline.zOffset = 5f
        return polyline
    }

    private fun clearPoints() {
        polylineList.forEach {
            it?.let { line -> line.engine.removePolyline(line) }
        }
        polylineList.clear()
        removeCurrentPolyline()
    }
}
