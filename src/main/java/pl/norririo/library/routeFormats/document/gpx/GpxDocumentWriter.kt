/*
 * Serializes a Document to GPX text in one StringBuilder. It writes a header with the XML
 * declaration, gpx tag and metadata, then each shape through a shape writer, then the closing gpx
 * tag. The creator attribute comes from the document's CREATOR text property and falls back to the
 * configured substitute.
 */
package pl.norririo.library.routeFormats.document.gpx

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.document.Document
import pl.norririo.library.routeFormats.document.DocumentWriter
import pl.norririo.library.routeFormats.document.gpx.write.GpxDocumentWriterTags
import pl.norririo.library.routeFormats.document.gpx.write.GpxWriter
import pl.norririo.library.routeFormats.document.gpx.write.PropertiesSubstitutes
import pl.norririo.library.routeFormats.document.gpx.write.property.textPropertyOrNull
import pl.norririo.library.routeFormats.document.gpx.write.shape.GpxShapeWriter
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.shape.Shape

class GpxDocumentWriter(
    private val propertiesSubstitutes: PropertiesSubstitutes = PropertiesSubstitutes.default
) : DocumentWriter {


    override fun writeToString(document: Document<*>): String {
        // An empty shape list is rejected with IllegalArgumentException before anything is
        // written.
        require(document.shapes.isNotEmpty()) {
            "Cannot create GPX from no shapes"
        }
        val stringBuilder = StringBuilder()
        val gpxWriter = GpxWriter(stringBuilder)

        // The order matters: header, shapes and footer all end up in the same builder. Swapping
        // these calls would misplace the closing tag.
        writeHeader(gpxWriter, document.properties)
        writeShapes(gpxWriter, document.shapes)
        writeFooter(stringBuilder)

        val string = stringBuilder.toString()

        return string
    }


    private fun writeShapes(gpxWriter: GpxWriter, shapes: List<Shape<out LatLngAlt>>) {
        val shapeWriter =
            GpxShapeWriter(gpxWriter)
        shapes.forEach { shape ->
            shapeWriter.write(shape)
        }
    }

    private fun writeFooter(stringBuilder: StringBuilder) {
        // The closing tag goes straight to the builder that gpxWriter was created with, not
        // through gpxWriter.
        stringBuilder.append(GpxDocumentWriterTags.getAsEndTag("gpx"))
    }

    private fun writeHeader(gpxWriter: GpxWriter, properties: Map<String, Property>) {
        // When no CREATOR text value is found, propertiesSubstitutes.creator is used instead. By
        // default that comes from PropertiesSubstitutes.default.
        val creator = textPropertyOrNull(
            properties, "CREATOR"
        ) ?: propertiesSubstitutes.creator
        with(gpxWriter) {
            appendLine("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
            appendLine(GpxDocumentWriterTags.gpxHeaderTag(creator))
            appendMetadata(properties)
        }
    }

    private fun textPropertyOrNull(properties: Map<String, Property>, key: String): String? {
        return properties.textPropertyOrNull(key)
    }
}
