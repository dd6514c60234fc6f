// Stand-in of the Mapbox Maps SDK's map (the renderer is native code that can't run here). It is ready at
// once, keeps its camera, style and annotations, answers projection from its camera, fetches the raster
// tiles of the view from their sources' URLs, and calls the app's listeners for camera changes and for the
// clicks, long clicks, drags and two-finger turns that its MapView receives.
package com.mapbox.mapboxsdk.maps

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.RectF
import com.google.gson.JsonObject
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.plugins.annotation.AnnotationManager
import com.mapbox.mapboxsdk.plugins.annotation.Fill
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.RasterSource
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.ln

class MapboxMap internal constructor(private val mapView: MapView) {
    internal val mapWidth get() = mapView.width
    internal val mapHeight get() = mapView.height

    var cameraPosition: CameraPosition =
        CameraPosition(LatLng(0.0, 0.0), 0.0, 0.0, 0.0, doubleArrayOf(0.0, 0.0, 0.0, 0.0))
        set(value) {
            field = value
            renderRasterTiles()
        }

    var style: Style? = null
        private set
    private val styleCallbacks = mutableListOf<Style.OnStyleLoaded>()

    val projection = Projection(this)
    val uiSettings = UiSettings()
    val locationComponent = LocationComponent()
    internal val annotationManagers = mutableListOf<AnnotationManager<*>>()

    private val cameraIdleListeners = mutableListOf<OnCameraIdleListener>()
    private val cameraMoveListeners = mutableListOf<OnCameraMoveListener>()
    private val mapClickListeners = mutableListOf<OnMapClickListener>()
    private val mapLongClickListeners = mutableListOf<OnMapLongClickListener>()
    private val moveListeners = mutableListOf<OnMoveListener>()
    private val rotateListeners = mutableListOf<OnRotateListener>()

    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        style?.let { onStyleLoaded.onStyleLoaded(it) } ?: styleCallbacks.add(onStyleLoaded)
    }

    fun setStyle(builder: Style.Builder, onStyleLoaded: Style.OnStyleLoaded) = setStyle(builder.uri, onStyleLoaded)

    fun setStyle(uri: String, onStyleLoaded: Style.OnStyleLoaded) {
        val newStyle = Style(uri, this)
        style = newStyle
        onStyleLoaded.onStyleLoaded(newStyle)
        styleCallbacks.toList().forEach { it.onStyleLoaded(newStyle) }
        styleCallbacks.clear()
    }

    fun moveCamera(update: CameraUpdate, callback: CancelableCallback?) = applyCamera(update, callback)

    /**
     * The durationMs is ignored here: the camera jumps, and the move and idle listeners and the
     * callback all run before this returns. The SDK instead animates over that time and calls
     * onFinish when the animation ends.
     */
    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) = applyCamera(update, callback)

    private fun applyCamera(update: CameraUpdate, callback: CancelableCallback?) {
        update.getCameraPosition(this)?.let { cameraPosition = it }
        cameraMoveListeners.toList().forEach { it.onCameraMove() }
        cameraIdleListeners.toList().forEach { it.onCameraIdle() }
        callback?.onFinish()
    }

    fun addOnCameraIdleListener(listener: OnCameraIdleListener) { cameraIdleListeners.add(listener) }
    fun addOnCameraMoveListener(listener: OnCameraMoveListener) { cameraMoveListeners.add(listener) }
    fun addOnMapClickListener(listener: OnMapClickListener) { mapClickListeners.add(listener) }
    fun addOnMapLongClickListener(listener: OnMapLongClickListener) { mapLongClickListeners.add(listener) }
    fun addOnMoveListener(listener: OnMoveListener) { moveListeners.add(listener) }
    fun addOnRotateListener(listener: OnRotateListener) { rotateListeners.add(listener) }

    /** Lines and fills of the named layers drawn inside the screen rectangle, each as a feature with its annotation "id". */
    fun queryRenderedFeatures(rect: RectF, vararg layerIds: String): List<Feature> {
        // Unlike the SDK, which returns the rendered features with their geometry, this stub
        // builds features with no geometry and only an "id" property. Symbols never match. A fill
        // matches only when its outer ring contains the rectangle's centre, and its holes are
        // ignored.
        val hits = annotationManagers.filter { it.layerId in layerIds }.flatMap { it.annotations.values }.filter { annotation ->
            when (annotation) {
                is Line -> annotation.latLngs.map(projection::toScreenLocation).zipWithNext()
                    .any { (a, b) -> segmentTouches(a, b, rect) }
                is Fill -> annotation.latLngs.firstOrNull()?.map(projection::toScreenLocation)
                    ?.let { contains(it, PointF(rect.centerX(), rect.centerY())) } ?: false
                else -> false
            }
        }
        return hits.map { Feature.fromGeometry(null, JsonObject().apply { addProperty("id", it.id) }) }
    }

    private fun segmentTouches(a: PointF, b: PointF, rect: RectF): Boolean {
        val steps = (hypot(b.x - a.x, b.y - a.y) / 1f).toInt().coerceIn(1, 10_000)
        return (0..steps).any { rect.contains(a.x + (b.x - a.x) * it / steps, a.y + (b.y - a.y) * it / steps) }
    }

    private fun contains(polygon: List<PointF>, point: PointF): Boolean {
        var inside = false
        polygon.indices.forEach { i ->
            val a = polygon[i]
            val b = polygon[(i + 1) % polygon.size]
            if ((a.y > point.y) != (b.y > point.y) && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x)
                inside = !inside
        }
        return inside
    }

    // Touch handling, called by MapView.

    internal fun click(point: PointF) {
        // A symbol counts as hit when the tap is within touchRadius pixels of its point, whatever
        // its icon's size or anchor. The annotation plugin instead hit-tests the icon as drawn.
        val symbol = annotationManagers.filterIsInstance<SymbolManager>().firstNotNullOfOrNull { manager ->
            manager.annotations.values.lastOrNull { symbolHit(it.latLng, point) }?.let { manager to it }
        }
        if (symbol != null && symbol.first.clickListeners.any { it.onAnnotationClick(symbol.second) }) return
        val latLng = projection.fromScreenLocation(point)
        mapClickListeners.toList().any { it.onMapClick(latLng) }
    }

    internal fun longClick(point: PointF) {
        val latLng = projection.fromScreenLocation(point)
        mapLongClickListeners.toList().any { it.onMapLongClick(latLng) }
    }

    private fun symbolHit(latLng: LatLng, point: PointF): Boolean {
        val screen = projection.toScreenLocation(latLng)
        return hypot(screen.x - point.x, screen.y - point.y) <= touchRadius
    }

    internal fun moveBegin() = moveListeners.toList().forEach { it.onMoveBegin(MoveGestureDetector()) }

    internal fun moveBy(dx: Float, dy: Float) {
        if (!uiSettings.isScrollGesturesEnabled) return
        val center = PointF(mapWidth / 2f - dx, mapHeight / 2f - dy)
        cameraPosition = CameraPosition.Builder(cameraPosition).target(projection.fromScreenLocation(center)).build()
        moveListeners.toList().forEach { it.onMove(MoveGestureDetector()) }
        cameraMoveListeners.toList().forEach { it.onCameraMove() }
    }

    internal fun moveEnd() {
        moveListeners.toList().forEach { it.onMoveEnd(MoveGestureDetector()) }
        cameraIdleListeners.toList().forEach { it.onCameraIdle() }
    }

    internal fun rotateBegin() = rotateListeners.toList().forEach { it.onRotateBegin(RotateGestureDetector()) }

    internal fun rotateBy(degrees: Double) {
        if (!uiSettings.isRotateGesturesEnabled) return
        cameraPosition = CameraPosition.Builder(cameraPosition).bearing((cameraPosition.bearing + degrees + 360) % 360).build()
        rotateListeners.toList().forEach { it.onRotate(RotateGestureDetector()) }
        cameraMoveListeners.toList().forEach { it.onCameraMove() }
    }

    internal fun rotateEnd() {
        rotateListeners.toList().forEach { it.onRotateEnd(RotateGestureDetector()) }
        cameraIdleListeners.toList().forEach { it.onCameraIdle() }
    }

    /** Fetches the raster tiles that the view shows, for each raster layer of the style; asks the geometry sources for their features. */
    internal fun renderRasterTiles() {
        val currentStyle = style ?: return
        if (mapWidth == 0 || mapHeight == 0) return
        currentStyle.renderGeometrySources()
        val bounds = projection.visibleRegion.latLngBounds
        currentStyle.layers.filterIsInstance<RasterLayer>().forEach { layer ->
            val source = currentStyle.getSource(layer.sourceId) as? RasterSource ?: return@forEach
            val template = source.tileSet.tiles.firstOrNull() ?: return@forEach
            val z = floor(cameraPosition.zoom + ln(512.0 / source.tileSize) / ln(2.0)).toInt().coerceIn(0, 22)
            val tileZoom = z - ln(512.0 / 256) / ln(2.0)
            val size = 1 shl z
            fun tileX(longitude: Double) = (Projection.worldX(longitude, tileZoom) / 256).toInt().coerceIn(0, size - 1)
            fun tileY(latitude: Double) = (Projection.worldY(latitude, tileZoom) / 256).toInt().coerceIn(0, size - 1)
            for (x in tileX(bounds.southWest.longitude)..tileX(bounds.northEast.longitude))
                for (y in tileY(bounds.northEast.latitude)..tileY(bounds.southWest.latitude)) {
                    val key = "$z/$x/$y"
                    if (key in source.loadedTiles) continue
                    // Tiles are fetched one at a time over HTTP on the calling thread each time
                    // the camera is set. Only the first URL template and only {z}, {x} and {y} are
                    // used. The SDK loads tiles on background threads and also fills tokens such
                    // as {quadkey}.
                    val url = template.replace("{z}", "$z").replace("{x}", "$x").replace("{y}", "$y")
                    source.loadedTiles[key] = fetchTile(url)
                }
        }
    }

    private fun fetchTile(url: String) = try {
        (URL(url).openConnection() as HttpURLConnection).run {
            try {
                if (responseCode == 200) BitmapFactory.decodeStream(inputStream) else null
            } finally {
                disconnect()
            }
        }
    } catch (e: java.io.IOException) {
        null
    }

    interface CancelableCallback {
        fun onCancel()
        fun onFinish()
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng): Boolean
    }

    fun interface OnMapLongClickListener {
        fun onMapLongClick(point: LatLng): Boolean
    }

    interface OnMoveListener {
        fun onMoveBegin(detector: MoveGestureDetector)
        fun onMove(detector: MoveGestureDetector)
        fun onMoveEnd(detector: MoveGestureDetector)
    }

    interface OnRotateListener {
        fun onRotateBegin(detector: RotateGestureDetector)
        fun onRotate(detector: RotateGestureDetector)
        fun onRotateEnd(detector: RotateGestureDetector)
    }

    private companion object {
        const val touchRadius = 24f
    }
}
