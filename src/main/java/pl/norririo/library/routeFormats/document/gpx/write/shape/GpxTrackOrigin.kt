/*
 * Marks which area shape a track came from; from matches names ignoring case and returns null
 * otherwise.
 */
package pl.norririo.library.routeFormats.document.gpx.write.shape

enum class GpxTrackOrigin {
    Polygon,
    Multipolygon;

    companion object {
        fun from(string: String?): GpxTrackOrigin? = values().find { origin ->
            origin.name.equals(string, ignoreCase = true)
        }
    }
}
