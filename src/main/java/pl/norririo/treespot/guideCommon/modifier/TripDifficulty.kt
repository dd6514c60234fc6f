package pl.norririo.treespot.guideCommon.modifier

// A trip's difficulty as trip.difficulty writes it.
enum class TripDifficulty(val value: Int) {
    UNDEFINED(0),
    EASY(1),
    MEDIUM(2),
    HARD(3);

    companion object {
        fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: UNDEFINED
    }
}
