/*
 * Turns a polygon into a line with the same points and copies its properties. A multipolygon
 * becomes a multiline built from its converted polygons, with the multipolygon's own properties
 * added.
 */
package pl.norririo.library.routeFormats.document.gpx.write.shape

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.Shape

internal object ShapeConverter {
    fun <T : LatLngAlt> Shape.Polygon<T>.asLineShape() =
        Shape.Line(points = points).also {
            it.mutableProperties.putAll(properites)
        }

    fun <T : LatLngAlt> Shape.Multipolygon<T>.asMultilineShape() =
        Shape.Multiline(
            polygons.map { polygon -> polygon.asLineShape() }
        ).also {
            it.mutableProperties.putAll(properites)
        }
}
