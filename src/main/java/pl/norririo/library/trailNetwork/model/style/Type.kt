/*
 * Origin types keyed by a single character, and fromChar returns Unknown for any other character.
 */
package pl.norririo.library.trailNetwork.model.style

enum class Type(
    val char: Char
) {
    Category('c'),
    Parameter('p'),
    Unknown('u');

    companion object {
        fun fromChar(char: Char): Type {
            return Type.values().firstOrNull { it.char == char } ?: Unknown
        }
    }
}
