// Stand-in of the Mapbox annotation plugin: managers keep their symbols, lines and fills by id; the map
// hit-tests them for clicks and rendered-feature queries.
package com.mapbox.mapboxsdk.plugins.annotation

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

abstract class Annotation(val id: Long)

class Symbol internal constructor(id: Long, var latLng: LatLng, var iconImage: String) : Annotation(id) {
    var iconAnchor: String? = null
    var iconOpacity: Float = 1f
    var symbolSortKey: Float = 0f
}

class Line internal constructor(id: Long, val latLngs: List<LatLng>, val lineWidth: Float, val lineColor: String?) :
    Annotation(id)

class Fill internal constructor(id: Long, val latLngs: List<List<LatLng>>, val fillColor: String?) : Annotation(id)

class SymbolOptions {
    var latLng: LatLng? = null
    var iconImage: String = ""
    var iconAnchor: String? = null
    var symbolSortKey: Float = 0f
    fun withLatLng(latLng: LatLng) = apply { this.latLng = latLng }
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }
    fun withIconAnchor(iconAnchor: String) = apply { this.iconAnchor = iconAnchor }
    fun withSymbolSortKey(symbolSortKey: Float) = apply { this.symbolSortKey = symbolSortKey }
}

class LineOptions {
    var latLngs: List<LatLng> = emptyList()
    var lineWidth = 1f
    var lineColor: String? = null
    var lineOffset = 0f
    fun withLatLngs(latLngs: List<LatLng>) = apply { this.latLngs = latLngs }
    fun withLineWidth(width: Float) = apply { lineWidth = width }
    fun withLineColor(color: String) = apply { lineColor = color }
    fun withLineOffset(offset: Float) = apply { lineOffset = offset }
}

class FillOptions {
    var latLngs: List<List<LatLng>> = emptyList()
    var fillColor: String? = null
    fun withLatLngs(latLngs: List<List<LatLng>>) = apply { this.latLngs = latLngs }
    fun withFillColor(color: String) = apply { fillColor = color }
}

fun interface OnSymbolClickListener {
    fun onAnnotationClick(symbol: Symbol): Boolean
}

abstract class AnnotationManager<T : Annotation>(val mapboxMap: MapboxMap) {
    val annotations: MutableMap<Long, T> = LinkedHashMap()
    val layerId = "annotation-layer-${nextLayer++}"

    /**
     * Joining the map's list is all a manager does on creation. The map view and style passed to
     * the managers are ignored, whereas the plugin adds its own source and layer to the style.
     */
    init {
        mapboxMap.annotationManagers.add(this)
    }

    protected fun add(annotation: T): T = annotation.also { annotations[it.id] = it }
    fun delete(annotation: T) { annotations.remove(annotation.id) }
    fun update(annotation: T) { annotations[annotation.id] = annotation }

    companion object {
        private var nextId = 0L
        private var nextLayer = 0
        internal fun newId() = nextId++
    }
}

class SymbolManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) : AnnotationManager<Symbol>(mapboxMap) {
    var iconAllowOverlap = false
    val clickListeners = mutableListOf<OnSymbolClickListener>()

    fun addClickListener(listener: OnSymbolClickListener) { clickListeners.add(listener) }

    fun create(options: SymbolOptions): Symbol = add(
        Symbol(newId(), options.latLng!!, options.iconImage).apply {
            iconAnchor = options.iconAnchor
            symbolSortKey = options.symbolSortKey
        }
    )
}

class LineManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) : AnnotationManager<Line>(mapboxMap) {
    private var dashArray: Array<Float>? = null
    private var cap: String? = null
    val lineDasharray: Array<Float>? get() = dashArray
    val lineCap: String? get() = cap

    fun setLineDasharray(dashArray: Array<Float>) { this.dashArray = dashArray }
    fun setLineCap(cap: String) { this.cap = cap }

    /**
     * The options' lineOffset is dropped here, unlike the plugin's Line, which keeps it.
     */
    fun create(options: LineOptions): Line = add(Line(newId(), options.latLngs, options.lineWidth, options.lineColor))
}

class FillManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) : AnnotationManager<Fill>(mapboxMap) {
    fun create(options: FillOptions): Fill = add(Fill(newId(), options.latLngs, options.fillColor))
}
