/*
 * Decodes GeoJSON geometry text with the default kotlinx Json instance, then turns each decoded
 * Geometry into a Shape through toShape.
 */
package pl.norririo.library.routeFormats.shape.geojson

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.document.geojson.format.Geometry
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.library.routeFormats.shape.ShapeReader

class GeojsonShapeReader: ShapeReader<LatLngAlt> {

    /**
     * The input must be one geometry object. Malformed JSON, or keys the Geometry serializer does
     * not declare, make decodeFromString throw before toShape runs.
     */
    override fun convertToShape(shapeText: String): Shape<LatLngAlt> {
        return Json.decodeFromString(
            deserializer = Geometry.serializer(),
            string = shapeText
        )
            .toShape()
    }

    /**
     * The input must be a top-level JSON array of geometries, and the shapes come back in array
     * order.
     */
    override fun convertToShapes(shapeText: String): List<Shape<LatLngAlt>> {
        return Json.decodeFromString(
            deserializer = ListSerializer(Geometry.serializer()),
            string = shapeText
        )
            .map { it.toShape() }
    }
}
