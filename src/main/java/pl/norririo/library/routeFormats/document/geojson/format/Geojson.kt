/*
 * Serializable models of a GeoJSON FeatureCollection and its Features. Feature.of turns shape
 * properties into JSON primitives for writing. Feature.toShape does the reverse for reading: it
 * converts the geometry, then copies each property that is not null back as a Property.
 */
package pl.norririo.library.routeFormats.document.geojson.format

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.property.asProperty
import pl.norririo.library.routeFormats.shape.Shape

/**
 * A GeoJSON FeatureCollection; [data] (the document properties) is written as its "properties" foreign member.
 */
@Serializable
data class Geojson(
    val type: String,
    val features: List<Feature>,
    @SerialName("properties") val data: Map<String, String> = emptyMap(),
)

/**
 * GeoJSON allows "properties": null, so the field is nullable, and toShape treats null as no
 * properties.
 */
@Serializable
data class Feature(
    val type: String,
    val geometry: Geometry,
    val properties: Map<String, JsonElement>?,
) {
    /**
     * JSON null values are dropped instead of stored. A string such as "Oak" stays text. Other
     * values, such as 120 or true, are passed on as their JSON text, "120" or "true".
     */
    fun toShape(): Shape<LatLngAlt> = geometry.toShape().also { shape ->
        properties.orEmpty().filterValues { it != JsonNull }.forEach { (key, value) ->
            shape.mutableProperties[key] = value.asProperty()
        }
    }

    companion object {
        /**
         * Each property is written as a JSON primitive of its raw value: Text as a JSON string, a
         * number as a JSON number.
         */
        fun of(geometry: Geometry, properties: Map<String, Property>) = Feature(
            type = "Feature",
            geometry = geometry,
            properties = properties.mapValues { (_, property) ->
                when (property) {
                    is Property.Text -> JsonPrimitive(property.rawValue)
                    is Property.PropertyNumber -> JsonPrimitive(property.rawValue)
                }
            },
        )
    }
}

// A JSON string stays text, other values become a number where they are one
private fun JsonElement.asProperty(): Property =
    (this as? JsonPrimitive)?.takeIf { it.isString }?.let { Property.Text(it.content) } ?: toString().asProperty()
