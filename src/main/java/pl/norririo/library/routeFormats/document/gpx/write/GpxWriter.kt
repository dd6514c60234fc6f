/*
 * Appends GPX elements as text to a StringBuilder supplied by the caller, which is the writer's
 * only state and is never cleared here. Small helpers write tags, tabs, spaces and newlines, and
 * element writers such as writeTackPoint, appendExtensions and appendMetadata combine them.
 * Elevation and time are written only when a point's altitude or timestamp differs from the
 * unknown markers. Callers pass indentation as a tab count, and the order of calls fixes the order
 * of the document.
 */
package pl.norririo.library.routeFormats.document.gpx.write

import kotlin.time.Duration
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.document.gpx.write.property.textPropertyOrNull
import pl.norririo.library.routeFormats.document.gpx.write.shape.GpxTrackOrigin
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.document.gpx.write.GpxDocumentWriterTags.asEndTag
import pl.norririo.library.routeFormats.document.gpx.write.GpxDocumentWriterTags.asOpenTag
import pl.norririo.library.routeFormats.document.gpx.write.GpxDocumentWriterTags.asStartTag

class GpxWriter(
    private val stB: StringBuilder,
) {
    fun appendLine(value: Any? = null) {
        // A null value still writes the newline, so appendLine() with no argument ends the current
        // line.
        value?.let { stB.append("$it\n") } ?: stB.append("\n")
    }

    /**
     * A zero or negative count writes nothing because the range is empty.
     */
    fun appendTab(times: Int = 1) {
        (0 until times).forEach { _ -> stB.append("\t") }
    }

    fun appendSpace() = stB.append(" ")

    fun append(value: Any?) {
        value?.let { stB.append(it) }
    }

    fun appendElevation(elevation: Double) {
        val tag = "ele"
        append(tag.asStartTag)
        append(elevation)
        append(tag.asEndTag)
    }

    fun appendName(properites: Map<String, Property>) {
        // Returns before writing anything when textPropertyOrNull yields null for the "NAME" key.
        val name = properites.textPropertyOrNull("NAME") ?: return
        val tag = "name"
        append(tag.asStartTag)
        append(name)
        append(tag.asEndTag)
    }

    fun appendOrigin(origin: GpxTrackOrigin) {
        val tag = "origin"
        appendLine()
        append(tag.asStartTag)
        append(origin)

        append(tag.asEndTag)
    }

    fun maybeAppendElevation(
        point: LatLngAlt,
        tabs: Int = 2,
    ) {
        if (!point.shouldAppendElevation) return
        appendLine()
        appendTab(tabs)
        appendElevation(point.altitude)
    }

    fun appendTime(timestamp: Duration) {
        // The duration is measured from the epoch, cut to whole milliseconds and shown in UTC with
        // no zone suffix, so 90 seconds becomes "1970-01-01T00:01:30".
        val time = Instant.fromEpochMilliseconds(timestamp.inWholeMilliseconds).toLocalDateTime(TimeZone.UTC).toString()
        val tag = "time"
        append(tag.asStartTag)
        append(time)
        append(tag.asEndTag)
    }

    fun appendExtensions(
        origin: GpxTrackOrigin?,
        proprieties: Map<String, Property>,
        tabs: Int,
    ) {
        // "NAME" is left out because appendName writes that key as its own element.
        val filteredProperties = proprieties.filter { it.key != "NAME" }
        // With no origin and no other properties, the whole extensions element is skipped.
        if (origin == null && filteredProperties.isEmpty()) return
        val extensionsTag = "extensions"
        appendLine()
        appendTab(tabs)
        append(extensionsTag.asStartTag)
        appendTab(tabs + 1)
        origin?.let { appendOrigin(it) }
        appendTab(tabs + 1)
        filteredProperties.forEach { appendProperty(it, tabs + 1) }
        appendLine()
        appendTab(tabs)
        append(extensionsTag.asEndTag)
        appendLine()
    }

    fun appendMetadata(metadata: Map<String, Property>) {
        val metadataTag = "metadata"
        append(metadataTag.asStartTag)
        metadata.forEach { appendProperty(it) }
        appendLine()
        append(metadataTag.asEndTag)
        appendLine()
    }

    private fun appendProperty(
        property: Map.Entry<String, Property>,
        tabs: Int = 1,
    ) {
        appendLine()
        appendTab(tabs)
        // The key is lower-cased to form the tag, so "DESC" becomes <desc>, and the value is
        // written through its toString.
        append(property.key.lowercase().asStartTag)
        append(property.value)
        append(property.key.lowercase().asEndTag)
    }

    fun writeTackPoint(it: LatLngAlt, currentTab: Int) {
        val point = "trkpt"
        appendTab(currentTab)
        append(point.asOpenTag)
        appendSpace()
        append(it.asString())
        append(GpxDocumentWriterTags.close)
        // Child elements go one tab deeper than the trkpt tag, and each one starts on a new line.
        if (it.shouldAppendElevation) {
            appendLine()
            appendTab(currentTab + 1)
            appendElevation(it.altitude)
        }
        if (it.shouldAppendTimestamp) {
            appendLine()
            appendTab(currentTab + 1)
            // This cast cannot fail, because shouldAppendTimestamp has already checked the type.
            appendTime((it as LatLngAltTimestamp).timestamp)
        }
        appendLine()
        appendTab(currentTab)
        append(point.asEndTag)
        appendLine()
    }

    private fun LatLngAlt.asString() = "lat=\"${latitude}\" lon=\"${longitude}\""

    private val LatLngAlt.shouldAppendElevation get() = altitude != LatLngAlt.UNKNOWN_ALTITUDE

    private val LatLngAlt.shouldAppendTimestamp
        get() =
            this is LatLngAltTimestamp &&
                timestamp != LatLngAltTimestamp.UNKNOWN_DURATION

    fun shouldAppendName(properties: Map<String, Property>) = properties.textPropertyOrNull("NAME") != null

    fun appendPoint(latLngAlt: LatLngAlt) {
        append(latLngAlt.asString())
    }

    /**
     * Searches all the text written so far, so a tag also matches inside longer names or inside
     * content.
     */
    fun hasAnyOfTags(vararg tags: String) = tags.any { stB.contains(it) }
}
