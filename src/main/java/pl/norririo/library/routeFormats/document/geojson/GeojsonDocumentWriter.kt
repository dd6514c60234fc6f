package pl.norririo.library.routeFormats.document.geojson

import kotlinx.serialization.json.Json
import pl.norririo.library.routeFormats.document.Document
import pl.norririo.library.routeFormats.document.DocumentWriter
import pl.norririo.library.routeFormats.document.geojson.format.Feature
import pl.norririo.library.routeFormats.document.geojson.format.Geojson
import pl.norririo.library.routeFormats.document.geojson.write.GeojsonShapeMapper
import pl.norririo.library.routeFormats.document.geojson.write.GeojsonShapesValidator
import pl.norririo.library.routeFormats.document.gpx.write.property.asStringMap

/**
 * Writes the document as a GeoJSON FeatureCollection, one Feature per shape.
 * GeoJSON has no properties for the parts of a multi geometry: when [strict] such properties fail the writing,
 * otherwise they are left out.
 */
internal class GeojsonDocumentWriter(private val strict: Boolean) : DocumentWriter {

    override fun writeToString(document: Document<*>): String {
        if (strict) GeojsonShapesValidator().validateProperties(document.shapes)
        val geojson = Geojson(
            type = "FeatureCollection",
            features = document.shapes.map { shape ->
                Feature.of(GeojsonShapeMapper.asGeometry(shape), shape.properites)
            },
            data = document.properties.asStringMap(),
        )
        return Json.encodeToString(Geojson.serializer(), geojson)
    }
}
