/*
 * Holds the string keys used to look up name and creator properties.
 */
package pl.norririo.library.routeFormats.document.gpx.write.property

object GpxProperties {
    const val name = "NAME"
    const val creator = "CREATOR"
}
