/*
 * Maps style line-type strings to line types, and each type can accept several aliases.
 */
package pl.norririo.library.trailNetwork.model.style

enum class StyleLineType(vararg val availableValues: String) {
    SOLID("solid"),
    DOTTED("dotted"),
    SQUARES("squares", "square", "squared"),
    SHORT_DASHED("short", "short_dashed"),
    DASHED("dashed"),
    MEDIUM_DASHED("mid", "medium_dashed"),
    DASHED_ROUND("rdash", "dashed_round"),
    DASH_SQUARE("dash_square","da_sq"),
    DASH_SQUARE_SQUARE("dash_square_square","da_sq_sq"),
    UNKNOWN;

    companion object {
        /**
         * Case is ignored on both sides, so "Da_Sq" returns DASH_SQUARE; UNKNOWN has no aliases
         * and is returned only when nothing matches.
         */
        fun fromString(value: String): StyleLineType {
            return StyleLineType.values().firstOrNull { type ->
                type.availableValues
                    .any { it.lowercase() == value.lowercase() }
            }
                ?: UNKNOWN
        }
    }
}
