/*
 * Writes line shapes as GPX trk elements through the shared GpxWriter, using tab counts for
 * indentation: trk at one tab, trkseg at two, and track points at three. A single line becomes one
 * trk with one trkseg. A multiline becomes one trk with a trkseg for each of its lines.
 * trackOrigin is handed to appendExtensions together with the shape's properties, so a converted
 * polygon can be told apart from a plain line.
 */
package pl.norririo.library.routeFormats.document.gpx.write.shape

import pl.norririo.library.routeFormats.document.gpx.write.GpxDocumentWriterTags
import pl.norririo.library.routeFormats.document.gpx.write.GpxWriter
import pl.norririo.library.routeFormats.shape.Shape

internal class GpxLineWriter(private val gpxWriter: GpxWriter) {

    fun writeLine(line: Shape.Line<*>, trackOrigin: GpxTrackOrigin?) = with(gpxWriter) {
        appendTab()
        append(GpxDocumentWriterTags.getAsStartTag("trk"))
        appendExtensions(trackOrigin, line.properites, tabs = 2)
        // The trk start tag line has not been ended yet, so a newline comes before the name, which
        // sits between the extensions and the segment.
        if (shouldAppendName(line.properites)) {
            appendLine()
            appendTab(2)
            appendName(line.properites)
        }
        appendLine()
        appendTab(2)
        appendLine(GpxDocumentWriterTags.getAsStartTag("trkseg"))
        // Points are written at three tabs, one level inside trkseg.
        line.points.forEach { point -> writeTackPoint(point, 3) }
        appendTab(2)
        appendLine(GpxDocumentWriterTags.getAsEndTag("trkseg"))
        appendTab(1)
        // No newline follows the end tag; GpxShapeWriter.write appends it after each shape.
        append(GpxDocumentWriterTags.getAsEndTag("trk"))
    }

    fun writeMultiline(shape: Shape.Multiline<*>, trackOrigin: GpxTrackOrigin?) = with(gpxWriter) {
        // Each segment can carry its own name, written inside trkseg right after the start tag and
        // before its points.
        fun writeSingleLine(line: Shape.Line<*>) {
            appendTab(2)
            appendLine(GpxDocumentWriterTags.getAsStartTag("trkseg"))
            if (shouldAppendName(line.properites)) {
                appendTab(3)
                appendName(line.properites)
                appendLine()
            }
            line.points.forEach { point -> writeTackPoint(point, 3) }
            appendTab(2)
            appendLine(GpxDocumentWriterTags.getAsEndTag("trkseg"))
        }
        appendTab()
        append(GpxDocumentWriterTags.getAsStartTag("trk"))
        appendExtensions(trackOrigin, shape.properites, tabs = 2)
        // The multiline's own name goes at trk level, ahead of all segments.
        if (shouldAppendName(shape.properites)) {
            appendTab(2)
            appendName(shape.properites)
            appendLine()
        }
        shape.lines.forEach(::writeSingleLine)
        appendTab()
        append(GpxDocumentWriterTags.getAsEndTag("trk"))
    }
}
