/*
 * Holds a creator and metadata values to use in their place; default gives the same creator string
 * to both the field and the "creator" entry.
 */
package pl.norririo.library.routeFormats.document.gpx.write

public data class PropertiesSubstitutes(
    val creator: String,
    val metadata: Map<String, String>,
) {
    public companion object {
        public val default: PropertiesSubstitutes =
            PropertiesSubstitutes(
                creator = "Trailworks",
                metadata =
                    mapOf(
                        "creator" to "Trailworks",
                    ),
            )
    }
}
