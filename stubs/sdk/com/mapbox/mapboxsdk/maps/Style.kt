// Stand-in of the Mapbox Maps SDK's style: its URI, sources, layers in drawing order and images.
// A style loads at once; a style URI is remembered, not fetched.
package com.mapbox.mapboxsdk.maps

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource
import com.mapbox.mapboxsdk.style.sources.Source

class Style internal constructor(val uri: String, internal val map: MapboxMap) {
    private val sources = LinkedHashMap<String, Source>()
    val layers: MutableList<Layer> = mutableListOf()
    private val images = HashMap<String, Bitmap>()

    fun getImage(id: String): Bitmap? = images[id]
    fun addImage(id: String, image: Bitmap) { images[id] = image }
    fun removeImage(id: String) { images.remove(id) }

    fun getSource(id: String): Source? = sources[id]
    /**
     * A source whose id is already present silently replaces the old one here, whereas the SDK
     * throws CannotAddSourceException.
     */
    fun addSource(source: Source) {
        sources[source.id] = source
        (source as? CustomGeometrySource)?.let { it.map = map; it.invalidateRegion(LatLngBounds.world()) }
    }
    fun getSourceAs(id: String): Source? = sources[id]
    internal fun renderGeometrySources() =
        sources.values.filterIsInstance<CustomGeometrySource>().forEach { it.invalidateRegion(LatLngBounds.world()) }
    fun removeSource(id: String): Boolean = sources.remove(id) != null

    fun getLayer(id: String): Layer? = layers.find { it.id == id }

    /**
     * Layers with an id already in the style are accepted here, whereas the SDK throws
     * CannotAddLayerException.
     */
    fun addLayerBelow(layer: Layer, below: String) {
        val index = layers.indexOfFirst { it.id == below }
        if (index < 0) layers.add(layer) else layers.add(index, layer)
        map.renderRasterTiles()
    }

    fun addLayerAbove(layer: Layer, above: String) {
        layers.add(layers.indexOfFirst { it.id == above } + 1, layer)
    }

    fun removeLayer(id: String): Boolean = layers.removeAll { it.id == id }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    class Builder {
        var uri: String = ""
            private set

        fun fromUri(uri: String) = apply { this.uri = uri }
    }
}
