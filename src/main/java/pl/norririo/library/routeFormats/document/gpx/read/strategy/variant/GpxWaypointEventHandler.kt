/*
 * Handles the children of a wpt element after GpxDataEventHandler has opened the point. Text under
 * ele and time becomes the point's elevation and timestamp, and any other text is stored as a
 * waypoint property named by the last tag seen. On the wpt end tag, the handler closes the
 * waypoint on the assembler and returns PassTo with a fresh GpxDataEventHandler.
 */
package pl.norririo.library.routeFormats.document.gpx.read.strategy.variant

import nl.adaptivity.xmlutil.XmlEvent
import pl.norririo.library.routeFormats.document.gpx.read.assembler.GpxReadDocumentAssembler
import pl.norririo.library.routeFormats.document.gpx.read.strategy.base.GpxEventHandlerStrategy
import pl.norririo.library.routeFormats.document.gpx.read.strategy.base.GpxEventHandlerStrategyAdapter
import pl.norririo.library.routeFormats.property.asProperty

/**
 * Ignores all the attributes in <wpt></wpt>
 */
internal class GpxWaypointEventHandler(
    private val gpxAssembler: GpxReadDocumentAssembler
): GpxEventHandlerStrategyAdapter() {

    override fun processStartElement(attributes: Array<XmlEvent.Attribute>): GpxEventHandlerStrategy.Result {
        return GpxEventHandlerStrategy.Result.Continue
    }

    override fun processText(text: String): GpxEventHandlerStrategy.Result {
        when {
            currentTagName.isElevation() -> {
                processElevationText(text)?.let {
                    gpxAssembler.endElevation(it)
                }
            }

            currentTagName.isTime() -> {
                processTimeText(text)?.let { time ->
                    gpxAssembler.endTimestamp(time)
                }
            }

           else -> {
               // Unlike the ele and time branches, this branch has no parse step, so every text
               // chunk under another tag is stored, keyed by that tag's local name.
               gpxAssembler.addWaypointProperty(currentTagName, text.asProperty())
            }
        }
        return GpxEventHandlerStrategy.Result.Continue
    }

    override fun processEndElement(): GpxEventHandlerStrategy.Result {
        return if(currentTagName.isWaypoint()) {
            // This call comes before the hand-back, so the point opened by startPoint in the data
            // handler is closed before the new data handler receives any event.
            gpxAssembler.endWaypoint()
            GpxEventHandlerStrategy.Result.PassTo(GpxDataEventHandler(gpxAssembler))
        } else {
            GpxEventHandlerStrategy.Result.Continue
        }
    }
}
