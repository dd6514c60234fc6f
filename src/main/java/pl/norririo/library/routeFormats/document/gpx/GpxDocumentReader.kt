/*
 * Parses GPX text into a Document by streaming XML events from a reader into an event handler that
 * feeds an assembler. The assembled properties and shapes are then read out.
 */
package pl.norririo.library.routeFormats.document.gpx

import nl.adaptivity.xmlutil.XmlException
import nl.adaptivity.xmlutil.XmlStreaming
import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.document.Document
import pl.norririo.library.routeFormats.document.DocumentReader
import pl.norririo.library.routeFormats.document.gpx.read.GpxEventHandler
import pl.norririo.library.routeFormats.document.gpx.read.assembler.GpxReadDocumentAssembler

class GpxDocumentReader : DocumentReader<LatLngAltTimestamp> {

    override fun tryToConvert(string: String): Document<LatLngAltTimestamp>? {
        // Any exception from convert yields null here, not only XML parse errors.
        return runCatching { convert(string) }.getOrNull()
    }

    override fun convert(string: String): Document<LatLngAltTimestamp> {
        return try { XmlStreaming.newReader(string).let { xmlReader ->
            val assembler = GpxReadDocumentAssembler()
            val gpxEventHandler = GpxEventHandler(assembler)
            // The assembler's properties and shapes are read only after every event has been
            // handled.
            xmlReader.forEach { xmlEvent ->
                gpxEventHandler.onEvent(xmlEvent, xmlReader)
            }
            Document(
                properties = assembler.properties,
                shapes = assembler.shapes
            )
        } } catch (e: XmlException) {
            // XML parse failures are rethrown as IllegalArgumentException, keeping the original
            // exception as the cause.
            throw IllegalArgumentException(e.message, e)
        }
    }
}
