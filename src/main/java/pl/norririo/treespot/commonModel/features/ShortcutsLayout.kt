/*
 * Picks list or grid shortcuts; from matches names ignoring case and falls back to List for any
 * unknown string.
 */
package pl.norririo.treespot.commonModel.features

enum class ShortcutsLayout {
    List,
    Grid;

    companion object {
        fun from(rawString: String): ShortcutsLayout {
            return values().find { it.name.equals(rawString, ignoreCase = true) } ?: List
        }
    }

}
