/*
 * Declares writing a Document of any coordinate type to a string. Factories give a GeoJSON writer
 * with strict defaulting to false and a GPX writer whose property substitutes default to
 * PropertiesSubstitutes.default.
 */
package pl.norririo.library.routeFormats.document

import pl.norririo.library.routeFormats.document.geojson.GeojsonDocumentWriter
import pl.norririo.library.routeFormats.document.gpx.GpxDocumentWriter
import pl.norririo.library.routeFormats.document.gpx.write.PropertiesSubstitutes

interface DocumentWriter {
    fun writeToString(document: Document<*>): String

    companion object {
        fun geojson(strict: Boolean = false): DocumentWriter = GeojsonDocumentWriter(strict)

        fun gpx(propertiesSubstitutes: PropertiesSubstitutes = PropertiesSubstitutes.default): DocumentWriter = GpxDocumentWriter(propertiesSubstitutes)
    }
}
