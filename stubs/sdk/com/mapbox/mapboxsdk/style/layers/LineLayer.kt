// Stand-in of the Mapbox Maps SDK's line layer and the property values the app sets on it.
package com.mapbox.mapboxsdk.style.layers

import com.mapbox.mapboxsdk.style.expressions.Expression

class PropertyValue<T>(val name: String, val value: T)

class LineLayer(id: String, val sourceId: String) : Layer(id) {
    val properties: MutableMap<String, Any?> = LinkedHashMap()

    /**
     * Only records values by name, later ones replacing earlier; the SDK applies them to the map.
     */
    fun setProperties(vararg values: PropertyValue<*>) = values.forEach { properties[it.name] = it.value }
}

object PropertyFactory {
    @JvmStatic fun lineColor(value: Expression) = PropertyValue("line-color", value)
    @JvmStatic fun lineWidth(value: Expression) = PropertyValue("line-width", value)
    @JvmStatic fun lineOffset(value: Expression) = PropertyValue("line-offset", value)
    @JvmStatic fun lineCap(value: String) = PropertyValue("line-cap", value)
    @JvmStatic fun lineJoin(value: String) = PropertyValue("line-join", value)
    @JvmStatic fun lineDasharray(value: Array<Float>) = PropertyValue("line-dasharray", value)
}
