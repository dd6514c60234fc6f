/*
 * Lists the sources a routing point can come from and parses them from text.
 */
package routing.points

enum class RoutingPointOrigin {
    MAP,
    USER_LOCATION,
    UNKNOWN,
    POI;

    companion object {
        /**
         * Compares names ignoring case, so "poi" yields POI; any string matching no name falls
         * back to UNKNOWN instead of throwing.
         */
        fun from(rawString: String): RoutingPointOrigin {
            return RoutingPointOrigin.values().find { origin ->
                origin.name.equals(
                    rawString,
                    true
                )
            } ?: UNKNOWN
        }
    }
}
