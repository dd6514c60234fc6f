/*
 * Declares parsing of text into a Document. tryToConvert returns null on failure, and convert is
 * declared to throw IllegalArgumentException. Factories give GeoJSON readers with plain
 * coordinates and GPX readers with timestamped ones.
 */
package pl.norririo.library.routeFormats.document

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.document.geojson.GeojsonDocumentReader
import pl.norririo.library.routeFormats.document.gpx.GpxDocumentReader

interface DocumentReader<T : LatLngAlt> {
    fun tryToConvert(string: String): Document<T>?
    @Throws(IllegalArgumentException::class)
    fun convert(string: String): Document<T>

    companion object {
        fun geojson(): DocumentReader<LatLngAlt> = GeojsonDocumentReader()

        fun gpx(): DocumentReader<LatLngAltTimestamp> = GpxDocumentReader()
    }
}
