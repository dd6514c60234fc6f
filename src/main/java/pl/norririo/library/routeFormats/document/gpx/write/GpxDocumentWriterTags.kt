/*
 * Builds GPX text pieces: the XML declaration, a GPX 1.0 root element naming its creator, and
 * extensions that turn a bare tag name into markup.
 */
package pl.norririo.library.routeFormats.document.gpx.write

object GpxDocumentWriterTags {

    val open = "<"
    val close = ">"

    const val xmlVersionTag = """<?xml version="1.0" encoding="UTF-8"?>"""

    fun gpxHeaderTag(creator: String) =
        """<gpx version="1.0" creator="$creator" xmlns="http://www.topografix.com/GPX/1/0">"""

    const val gpxTag = "gpx"

    /**
     * For "trkpt" these give "<trkpt", "<trkpt>" and "</trkpt>"; the first leaves the bracket open
     * so attributes can follow.
     */
    val String.asOpenTag get() = "$open$this"
    val String.asStartTag get() = "$open$this$close"
    val String.asEndTag get() = "$open/$this$close"
    @JvmName("openTag") fun getAsOpenTag(tag: String) = tag.asOpenTag
    @JvmName("startTag") fun getAsStartTag(tag: String) = tag.asStartTag
    @JvmName("endTag") fun getAsEndTag(tag: String) = tag.asEndTag

    const val nameTag = "name"
}
