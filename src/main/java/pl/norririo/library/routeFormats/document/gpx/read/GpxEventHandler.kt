package pl.norririo.library.routeFormats.document.gpx.read

import nl.adaptivity.xmlutil.EventType
import nl.adaptivity.xmlutil.XmlReader
import pl.norririo.library.routeFormats.document.gpx.read.assembler.GpxReadDocumentAssembler
import pl.norririo.library.routeFormats.document.gpx.read.strategy.base.GpxEventHandlerStrategy
import pl.norririo.library.routeFormats.document.gpx.read.strategy.variant.GpxDataEventHandler

/**
 * The XML parsing state machine for GPX documents.
 *
 * It delegates the processing to the currently active [GpxEventHandlerStrategy],
 * responsible for a specific GPX element.
 */
internal class GpxEventHandler(gpxAssembler: GpxReadDocumentAssembler) {

    /**
     * The current strategy for processing specific XML structure depending on the GPX
     * being parsed.
     */
    private var strategy: GpxEventHandlerStrategy = GpxDataEventHandler(gpxAssembler)

    /**
     * Called once per XML event. A PassTo result swaps the strategy after the current event, so
     * the next strategy first sees the following event; the current event is not replayed.
     */
    fun onEvent(eventType: EventType, reader: XmlReader) {
        when (val result = strategy.onEvent(eventType = eventType, reader = reader)) {
            GpxEventHandlerStrategy.Result.Continue -> Unit
            is GpxEventHandlerStrategy.Result.PassTo -> {
                strategy = result.nextStrategy
            }
        }
    }
}
