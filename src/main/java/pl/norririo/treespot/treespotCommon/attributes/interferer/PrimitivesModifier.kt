package pl.norririo.treespot.treespotCommon.attributes.interferer

import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// Handed to a repository caller for each row read: it reads further columns and keeps them as the item's attributes.
class PrimitivesModifier(
    private val reader: CursorPrimitivesReader,
    val attributes: HashMap<String, Any> = hashMapOf()
) {
    fun getNullableBoolean(column: String): Boolean? = reader.getNullableBoolean(column)

    fun getNullableString(column: String): String? = reader.getNullableString(column)

    fun put(key: String, value: Any) {
        attributes[key] = value
    }
}
