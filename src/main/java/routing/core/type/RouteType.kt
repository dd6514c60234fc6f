/*
 * Maps route types to their accepted text names and resolves a type from a string
 * case-insensitively, returning null when no name matches.
 */
package routing.core.type

@Suppress("MatchingDeclarationName")
enum class RouteType(val textValue: String, vararg val alternatives: String) {
    TRIP_BIKE("trip_bike"),
    TREKKING_BIKE("tourist_bike", "trekking_bike"),
    BIKE("bike"),
    MTB_BIKE("mtb_bike"),
    ROAD("road", "racing"),
    FOOT("foot");

    /**
     * Built on first access as the text value followed by the alternatives, all lowercased; for
     * example, ROAD gives [road, racing].
     */
    val acceptedStringValues: List<String> by lazy {

        mutableListOf(textValue).also {
            it.addAll(alternatives)
        }.map {
            it.lowercase()
        }
    }

    companion object {
        val activeValues = values()

        // Case-insensitive match against the text value and its alternatives
        fun fromStringOrNull(encoderString: String): RouteType? =
            activeValues.firstOrNull { it.acceptedStringValues.contains(encoderString.lowercase()) }
    }

}
