package routing.core.heading

/**
 * Direction in which a round trip sets off, as a compass bearing in degrees.
 */
enum class RouteHeading(private val degrees: Int) {
    NORTH(0),
    NORTH_EAST(45),
    EAST(90),
    SOUTH_EAST(135),
    SOUTH(180),
    SOUTH_WEST(225),
    WEST(270),
    NORTH_WEST(315);

    fun asInt(): Int = degrees
}
