/*
 * Turns a map tap into the line and fill annotations under it, trying the exact tapped point first
 * and then a small square around it. Both passes go through queryAnnotationsPerLayer, which
 * queries the fill manager's layer and each line manager's layer separately. It then maps each
 * returned "id" property back to an annotation held by that same manager. Hits are reported
 * through the constructor callbacks, and symbol taps go straight to markerClickListener.
 */
package pl.norririo.mapbox_engine.featureInPoint

import android.content.Context

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.plugins.annotation.Fill
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.Symbol

import pl.norririo.library.latLngAlt.LatLng as LibraryLatLng
import pl.norririo.library.view_utils_library.dip
import pl.norririo.mapbox_engine.MapboxMapEngine
import pl.norririo.mapbox_engine.converter.toLatLngAlt
import pl.norririo.mapbox_engine.touchMargin.TouchMarginRect

class FeaturesInPoint(engine: MapboxMapEngine,
                      context: Context,
                      private val markerClickListener: (Symbol) -> Unit,
                      private val clickedOnPolylines: (polylines: List<Line>, point: LibraryLatLng) -> Unit,
                      private val clickedOnPolygons: (polygons: List<Fill>, point: LibraryLatLng) -> Unit) {

    private val fillManager = engine.fillManager
    private val lineManagers = engine.allLineManagers
    /**
     * Pixel margin for the fallback square query, so the tolerance stays the same physical size on
     * screens of different density.
     */
    private val squareSideSize = context.dip(3F)
    private val mapboxMap: MapboxMap = engine.mapboxMap

    /**
     * Returns true if any line or polygon was found at the point or in the square around it
     */
    fun inPoint(point: LatLng): Boolean {
        val latLngAlt = point.toLatLngAlt()
        val (fillInExactPoint, lineInExactPoint) = getFeaturesInExactPoint(point)
        // The square query runs only when the exact point finds nothing, so a precise hit is never
        // widened to take in nearby features.
        return when {
            // On an exact hit both callbacks are invoked, even if one of the lists is empty; the
            // square path below calls only the callbacks whose list is non-empty.
            fillInExactPoint.isNotEmpty() || lineInExactPoint.isNotEmpty() -> {
                clickedOnPolylines(lineInExactPoint, latLngAlt)
                clickedOnPolygons(fillInExactPoint, latLngAlt)
                true
            }
            else -> checkFeaturesInSquare(point, squareSideSize)
        }
    }

    fun onSymbolClicked(symbol: Symbol) {
        markerClickListener(symbol)
    }

    /**
     * Checks if there are polygons or lines in square around point
     * Returns true if found any
     */
    private fun checkFeaturesInSquare(point: LatLng, pixelMargin: Int): Boolean {
        val latLngAlt = point.toLatLngAlt()
        val (fillInExactPoint, lineInExactPoint) = getFeaturesInSquare(point, pixelMargin)
        if (lineInExactPoint.isNotEmpty()) {
            clickedOnPolylines(lineInExactPoint, latLngAlt)
        }
        if (fillInExactPoint.isNotEmpty()) {
            clickedOnPolygons(fillInExactPoint, latLngAlt)
        }
        // Returns false only when both lists are empty, which tells the caller that nothing was
        // handled.
        return fillInExactPoint.isNotEmpty() || lineInExactPoint.isNotEmpty()
    }

    /**
     * Returns lines and polygons in point with margin
     */
    private fun getFeaturesInSquare(point: LatLng, pixelMargin: Int): Pair<List<Fill>, List<Line>> {
        return queryAnnotationsPerLayer(point, pixelMargin)
    }

    /**
     * Returns lines and polygons in exact point
     */
    private fun getFeaturesInExactPoint(point: LatLng): Pair<List<Fill>, List<Line>> {
        return queryAnnotationsPerLayer(point, 0)
    }

    /**
     * Queries each manager's own layer so ids are resolved only by the manager that owns them
     */
    private fun queryAnnotationsPerLayer(point: LatLng, pixelMargin: Int): Pair<List<Fill>, List<Line>> {
        // The rectangle is built in screen pixels around the projected point; a margin of 0 gives
        // the exact-point query.
        val rectF = TouchMarginRect(mapboxMap.projection.toScreenLocation(point), pixelMargin)
        // Features with no "id" property, or one that cannot be read as a Long, are dropped rather
        // than failing the query.
        fun idsIn(layerId: String) =
            mapboxMap.queryRenderedFeatures(rectF, layerId).mapNotNull { it.getProperty("id")?.asLong }
        // Ids that this manager's annotations map does not contain resolve to null and are
        // skipped.
        val fills = idsIn(fillManager.layerId).mapNotNull { fillManager.annotations[it] }
        // Results from every line manager are joined in the order of allLineManagers. Each id is
        // looked up only in the manager whose layer returned it, so equal ids in two managers
        // never cross-resolve.
        val lines = lineManagers.flatMap { manager ->
            idsIn(manager.layerId).mapNotNull { manager.annotations[it] }
        }
        return fills to lines
    }

}
