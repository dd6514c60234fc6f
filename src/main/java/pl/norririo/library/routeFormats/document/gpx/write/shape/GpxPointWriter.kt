/*
 * Writes point shapes as GPX wpt elements. The coordinates go into the open tag, and optional
 * elevation and name children follow it. The end tag is placed on its own indented line only when
 * hasAnyOfTags reports time, ele or name.
 */
package pl.norririo.library.routeFormats.document.gpx.write.shape

import pl.norririo.library.routeFormats.document.gpx.write.GpxDocumentWriterTags
import pl.norririo.library.routeFormats.document.gpx.write.GpxWriter
import pl.norririo.library.routeFormats.shape.Shape

internal class GpxPointWriter(private val gpxWriter: GpxWriter) {

    fun writeMultipoint(shape: Shape.Multipoint<*>) {
        // Newlines go between waypoints only, never after the last one, because
        // GpxShapeWriter.write adds that final newline.
        shape.points.forEachIndexed { index, point ->
            writePoint(point)
            if (index != shape.points.lastIndex) {
                gpxWriter.appendLine()        }
        }
    }

    fun writePoint(shape: Shape.Point<*>) = with(gpxWriter) {
        appendTab()
        append(GpxDocumentWriterTags.getAsOpenTag("wpt"))
        appendSpace()
        appendPoint(shape.point)
        append(GpxDocumentWriterTags.close)
        maybeAppendElevation(shape)
        if (shouldAppendName(shape.properites)) {
            appendLine()
            appendTab(2)
            appendName(shape.properites)
        }
        // Without child tags the end tag stays on the same line as the open tag.
        if (hasAnyOfTags("time", "ele", "name")) {
            appendLine()
            appendTab()
        }
        append(GpxDocumentWriterTags.getAsEndTag("wpt"))
    }
}
