/*
 * Default handler for the GPX body. It turns trk, trkseg and trkpt tags into start and end calls
 * on the assembler, and forwards elevation, time and origin text to it. On a metadata or wpt start
 * tag, it returns PassTo with a new handler that shares the same assembler, so those subtrees are
 * handled there until that handler passes control back. Unrecognised tags are ignored and yield
 * Continue.
 */
package pl.norririo.library.routeFormats.document.gpx.read.strategy.variant

import nl.adaptivity.xmlutil.XmlEvent
import pl.norririo.library.kotlinUtils.number.toNumberOrNull
import pl.norririo.library.routeFormats.document.gpx.read.assembler.GpxReadDocumentAssembler
import pl.norririo.library.routeFormats.document.gpx.read.extensions.asProperties
import pl.norririo.library.routeFormats.document.gpx.read.strategy.base.GpxEventHandlerStrategy
import pl.norririo.library.routeFormats.document.gpx.read.strategy.base.GpxEventHandlerStrategyAdapter
import pl.norririo.library.routeFormats.document.gpx.write.shape.GpxTrackOrigin

internal class GpxDataEventHandler(
    private val gpxAssembler: GpxReadDocumentAssembler
): GpxEventHandlerStrategyAdapter() {

    override fun processStartElement(attributes: Array<XmlEvent.Attribute>): GpxEventHandlerStrategy.Result {
        when {
            currentTagName.isTrack() -> {
                gpxAssembler.startTrack(
                    properties = attributes.asProperties()
                )
            }

            currentTagName.isTrackSegment() -> {
                gpxAssembler.startSegment()
            }

            currentTagName.isTrackpoint() -> {
                val (lat, lon) = getLatLngFromAttributes(attributes)
                gpxAssembler.startPoint(lat, lon)
            }

            currentTagName.isMetadata() -> {
                // Nothing is sent to the assembler here; the metadata handler receives the
                // following events, including any nested time tags.
                return GpxEventHandlerStrategy.Result.PassTo(GpxMetadataEventHandler(gpxAssembler))
            }

            currentTagName.isWaypoint() -> {
                val (lat, lon) = getLatLngFromAttributes(attributes)
                // The point is opened here while the wpt attributes are at hand;
                // GpxWaypointEventHandler later closes it with endWaypoint.
                gpxAssembler.startPoint(lat, lon)
                return GpxEventHandlerStrategy.Result.PassTo(GpxWaypointEventHandler(gpxAssembler))
            }
        }
        return GpxEventHandlerStrategy.Result.Continue
    }

    /**
     * Dispatch uses the last tag seen, so ele and time text is forwarded wherever those tags occur
     * outside metadata and waypoints; values that fail to parse, such as whitespace between tags,
     * are skipped.
     */
    override fun processText(text: String): GpxEventHandlerStrategy.Result.Continue {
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

            currentTagName.isOrigin() -> {
                // Text for which GpxTrackOrigin.from returns null is not forwarded.
                GpxTrackOrigin.from(text)?.let { gpxTrackOrigin ->
                    gpxAssembler.setCurrentTrackOrigin(gpxTrackOrigin)
                }

            }
        }
        return GpxEventHandlerStrategy.Result.Continue
    }

    /**
     * Closing tags mirror the start branches for trk, trkseg and trkpt; the wpt and metadata end
     * tags reach their own handlers instead.
     */
    override fun processEndElement(): GpxEventHandlerStrategy.Result.Continue {
        when {
            currentTagName.isTrack() -> {
                gpxAssembler.endTrack()
            }

            currentTagName.isTrackSegment() -> {
                gpxAssembler.endSegment()
            }

            currentTagName.isTrackpoint() -> {
               gpxAssembler.endTrackpoint()
            }
        }
        return GpxEventHandlerStrategy.Result.Continue
    }

    /**
     * A lat or lon attribute that is missing, or that toNumberOrNull turns into null, becomes 0.0.
     * For example, lat="51.5" with no lon gives (51.5, 0.0). Attributes are matched by local name
     * only, and the first match wins.
     */
    private fun getLatLngFromAttributes(attributes: Array<XmlEvent.Attribute>): Pair<Double, Double> {
        val lat = attributes
            .firstOrNull { it.localName == "lat" }
            ?.value
            ?.let { toNumberOrNull(it) }
            ?.toDouble() ?: 0.0

        val lon = attributes
            .firstOrNull { it.localName == "lon" }
            ?.value
            ?.let { toNumberOrNull(it) }
            ?.toDouble() ?: 0.0

        return Pair(lat, lon)
    }
}
