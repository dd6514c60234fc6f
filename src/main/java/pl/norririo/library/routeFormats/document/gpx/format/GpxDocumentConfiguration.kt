/*
 * Compile-time constants for the GPX element names the reader matches, plus a timestamp pattern
 * with no fractional seconds or zone offset.
 */
package pl.norririo.library.routeFormats.document.gpx.format

internal object GpxDocumentConfiguration {
    const val originTag = "origin"
    const val metadataTag = "metadata"
    const val wayPointTag = "wpt"
    const val trackTag = "trk"
    const val trackSegmentTag = "trkseg"
    const val trackPointTag = "trkpt"
    const val elevationTag = "ele"
    const val timeTag = "time"
    const val extensionsTag = "extensions"

    const val dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
}
