/*
 * Handles everything inside a metadata element. Each text or CDATA chunk is stored on the
 * assembler as a meta property keyed by the last tag name seen, and start tags are ignored. When
 * the metadata end tag arrives, the handler returns PassTo with a new GpxDataEventHandler on the
 * same assembler.
 */
package pl.norririo.library.routeFormats.document.gpx.read.strategy.variant

import nl.adaptivity.xmlutil.XmlEvent
import pl.norririo.library.routeFormats.document.gpx.read.assembler.GpxReadDocumentAssembler
import pl.norririo.library.routeFormats.document.gpx.read.strategy.base.GpxEventHandlerStrategy
import pl.norririo.library.routeFormats.document.gpx.read.strategy.base.GpxEventHandlerStrategyAdapter

internal class GpxMetadataEventHandler(
    private val gpxAssembler: GpxReadDocumentAssembler
): GpxEventHandlerStrategyAdapter() {

    override fun processStartElement(attributes: Array<XmlEvent.Attribute>): GpxEventHandlerStrategy.Result {
        return GpxEventHandlerStrategy.Result.Continue
    }

    override fun processText(text: String): GpxEventHandlerStrategy.Result {
        // The text is not trimmed or filtered, so whitespace after a closing tag is also stored
        // under that tag's name.
        gpxAssembler.addMetaProperty(currentTagName, text)
        return GpxEventHandlerStrategy.Result.Continue
    }

    override fun processEndElement(): GpxEventHandlerStrategy.Result {
        return if(currentTagName.isMetadata())
            GpxEventHandlerStrategy.Result.PassTo(GpxDataEventHandler(gpxAssembler))
        else
            GpxEventHandlerStrategy.Result.Continue
    }
}
