package pl.norririo.treespot.treespotCommon.attributes.interferer

import java.util.Date
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// Handed to a repository caller for each row read: it reads further columns and keeps them as the item's attributes.
class PrimitivesModifier(
    private val reader: CursorPrimitivesReader,
    val attributes: HashMap<String, Any> = hashMapOf()
) {
    fun getNullableBoolean(column: String): Boolean? = reader.getNullableBoolean(column)

    fun getNullableString(column: String): String? = reader.getNullableString(column)

    // A column named with its table ("item.date_add") is read by its own name, as the cursor names it.
    fun getDate(column: String): Date? = reader.getNullableDate(column.removeTableName())

    fun put(key: String, value: Any) {
        attributes[key] = value
    }
}
