/*
 * Base class for GPX read handlers. onEvent routes text and CDATA events, start-element events and
 * end-element events to three abstract hooks, and returns Continue for every other event type.
 * Before a start or end hook runs, it records the element's local name, and subclasses read that
 * name through currentTagName to decide what the event means. The class also supplies shared
 * parsers for time and elevation text, and tests that compare a tag name with GPX element names.
 */
package pl.norririo.library.routeFormats.document.gpx.read.strategy.base

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import nl.adaptivity.xmlutil.EventType
import nl.adaptivity.xmlutil.XmlEvent
import nl.adaptivity.xmlutil.XmlReader
import nl.adaptivity.xmlutil.attributes

internal abstract class GpxEventHandlerStrategyAdapter: GpxEventHandlerStrategy {
    /**
     * Holds the last start or end tag seen, so text that follows a closing tag is still tied to
     * that closed tag; the value is empty until the first element arrives.
     */
    private var mutableCurrentTagName: String = ""
    protected val currentTagName get() = mutableCurrentTagName
    /**
     * Tries a full ISO instant first; if that fails, the text is retried as a local date-time read
     * in UTC, and the result is null when both parses fail.
     */
    protected fun processTimeText(text: String): Instant? {
        return runCatching { Instant.parse(text) }
            .recoverCatching { text.toLocalDateTime().toInstant(TimeZone.UTC)}
            .getOrNull()
    }

    protected fun processElevationText(text: String): Double? {
        return text.toDoubleOrNull()
    }

    protected fun String.isTrackpoint() = this == "trkpt"

    protected fun String.isTrack() = this == "trk"

    protected fun String.isElevation() = this == "ele"

    protected fun String.isTrackSegment() = this == "trkseg"

    protected fun String.isTime() = this == "time"

    protected fun String.isWaypoint() = this == "wpt"

    protected fun String.isMetadata() = this == "metadata"

    protected fun String.isOrigin() = this == "origin"


    final override fun onEvent(eventType: EventType, reader: XmlReader): GpxEventHandlerStrategy.Result {
        return when(eventType) {
            EventType.CDSECT, EventType.TEXT -> {
                processText(text = reader.text)
            }

            EventType.START_ELEMENT -> {
                mutableCurrentTagName = reader.localName
                // The spread copies the reader's attributes into a new array before they are
                // handed to the hook.
                processStartElement(attributes = arrayOf(*reader.attributes))
            }

            EventType.END_ELEMENT -> {
                mutableCurrentTagName = reader.localName
                processEndElement()
            }

            else -> GpxEventHandlerStrategy.Result.Continue
        }
    }

    /**
     * Triggered upon receiving the start element event
     */
    protected abstract fun processStartElement(attributes: Array<XmlEvent.Attribute>): GpxEventHandlerStrategy.Result

    protected abstract fun processText(text: String): GpxEventHandlerStrategy.Result

    protected abstract fun processEndElement(): GpxEventHandlerStrategy.Result
}
