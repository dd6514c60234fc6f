package pl.norririo.library.routeFormats.document.gpx.write.encoding

object XmlStringEncoder {

    // '&' goes first so the entities added for the other characters are not escaped again
    val charactersToEscape = listOf('&', '"', '\'', '<', '>').map(Char::toString).zip(
        listOf("&amp;", "&quot;", "&apos;", "&lt;", "&gt;")
    )

    /**
     * Example: "a<b&c" becomes "a&lt;b&amp;c". An empty string comes back unchanged.
     */
    fun format(rawString: String): String =
        charactersToEscape.fold(rawString) { acc, (character,escapeSequence) ->
            acc.replace(character, escapeSequence)
        }
}
