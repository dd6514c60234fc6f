/*
 * Sends each shape kind to the point writer or the line writer, and both share one GpxWriter.
 * Polygons and multipolygons are first turned into lines and multilines and tagged with a
 * GpxTrackOrigin. Every shape ends with a newline.
 */
package pl.norririo.library.routeFormats.document.gpx.write.shape

import pl.norririo.library.routeFormats.document.gpx.write.GpxWriter
import pl.norririo.library.routeFormats.shape.Shape

internal class GpxShapeWriter(private val gpxWriter: GpxWriter) {

    /**
     * Each writer is built lazily, so a document with only points never creates a line writer.
     */
    private val lineWriter by lazy { GpxLineWriter(gpxWriter) }
    private val pointWriter by lazy { GpxPointWriter(gpxWriter) }

    fun write(shape: Shape<*>) {
        when (shape) {
            is Shape.Point -> {
                pointWriter.writePoint(shape)
            }
            is Shape.Multipoint -> {
                pointWriter.writeMultipoint(shape)
            }
            is Shape.Line -> {
                lineWriter.writeLine(shape, trackOrigin = null)
            }
            is Shape.Multiline -> {
                lineWriter.writeMultiline(shape, trackOrigin = null)
            }
            is Shape.Polygon -> {
                lineWriter.writeLine(with(ShapeConverter) { shape.asLineShape() }, trackOrigin = GpxTrackOrigin.Polygon)
            }
            is Shape.Multipolygon -> {
                lineWriter.writeMultiline(
                    with(ShapeConverter) { shape.asMultilineShape() },
                    trackOrigin = GpxTrackOrigin.Multipolygon
                )
            }
            is Shape.Collection -> {
                // Collections recurse, so each member ends with its own newline and the collection
                // then adds one more.
                shape.shapes.forEach(::write)
            }
        }
        gpxWriter.appendLine()
    }
}
