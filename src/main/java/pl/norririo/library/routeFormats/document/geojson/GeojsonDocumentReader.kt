/*
 * Decodes GeoJSON text with kotlinx.serialization into a Document, mapping each feature to a shape
 * and the top-level data to properties.
 */
package pl.norririo.library.routeFormats.document.geojson

import kotlinx.serialization.json.Json
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.document.Document
import pl.norririo.library.routeFormats.document.DocumentReader
import pl.norririo.library.routeFormats.document.geojson.format.Geojson
import pl.norririo.library.routeFormats.document.gpx.write.property.asProperties

internal class GeojsonDocumentReader : DocumentReader<LatLngAlt> {
    override fun tryToConvert(string: String) = runCatching { doConvert(string) }.getOrNull()

    /**
     * Any throwable from decoding or mapping is rethrown as IllegalArgumentException with the
     * original message and cause, while tryToConvert turns the same failures into null.
     */
    override fun convert(string: String) = runCatching { doConvert(string) }
        .getOrElse { throw IllegalArgumentException(it.message, it) }

    private fun doConvert(string: String) =
        Json.decodeFromString(Geojson.serializer(), string).let { geojson ->
            Document(
                shapes = geojson.features.map { it.toShape() },
                properties = geojson.data.asProperties()
            )
        }
}
