package pl.norririo.library.navigationEngine.model

/**
 * Turn type between 2 segments
 * @property numberValue value as number
 */
enum class TurnType(val numberValue: Int) {

    /**
     * Sharp turn left, 120 - 180 degrees turn
     */
    TURN_SHARP_LEFT(-3),

    /**
     * Left turn inside segment, 60 - 120 degrees turn
     */
    TURN_LEFT(-2),

    /**
     * Slight turn left inside segment, 0 - 60 degrees turn
     */
    TURN_SLIGHT_LEFT(-1),
    /**
     * Slight turn right inside segment, 300 - 360 degrees turn
     */
    TURN_SLIGHT_RIGHT(1),

    /**
     * Right turn inside segment, 240 - 300 degrees turn
     */
    TURN_RIGHT(2),

    /**
     * Sharp turn right, 180 - 240 degrees turn
     */
    TURN_SHARP_RIGHT(3);


    /**
     * fromValue throws NoSuchElementException for a number with no entry, such as 0.
     */
    companion object {
        /**
         * Creates turn type from value as number
         */
        fun fromValue(number: Int) = values().first { it.numberValue == number }

        /**
         * Creates turn type from angle of turn
         * @param angle angle between 2 segments
         * @throws IllegalStateException when angle is below 0 or above 360
         * @throws IllegalArgumentException when angle doesn't match any turn type
         */
        fun fromAngle(angle: Double): TurnType {
            // Angles outside 0..360 throw IllegalStateException here, and so does NaN, since every
            // comparison with it is false.
            check(0.0 <= angle && angle <= 360.0)
            // Ranges are closed and share their ends, so the first matching branch wins: 60 gives
            // TURN_SLIGHT_LEFT, 180 gives TURN_SHARP_LEFT, 360 gives TURN_SLIGHT_RIGHT.
            return when (angle) {
                in 0.0..60.0 -> TURN_SLIGHT_LEFT
                in 60.0..120.0 -> TURN_LEFT
                in 120.0..180.0 -> TURN_SHARP_LEFT
                in 180.0..240.0 -> TURN_SHARP_RIGHT
                in 240.0..300.0 -> TURN_RIGHT
                in 300.0..360.0 -> TURN_SLIGHT_RIGHT
                else -> throw IllegalArgumentException("Cannot create turn type from angle $angle")
            }
        }
    }
}
