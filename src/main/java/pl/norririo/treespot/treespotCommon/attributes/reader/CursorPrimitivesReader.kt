package pl.norririo.treespot.treespotCommon.attributes.reader

import android.database.Cursor
import java.util.Date
import pl.norririo.framework.core_database.extensions.getDate

// Reads the current row of a cursor by column name; a column the query lacks reads as null.
class CursorPrimitivesReader(private val cursor: Cursor) {

    private fun index(column: String): Int? = cursor.getColumnIndex(column).takeIf { it != -1 && !cursor.isNull(it) }

    fun getNullableInt(column: String): Int? = index(column)?.let(cursor::getInt)

    fun getInt(column: String): Int = getNullableInt(column) ?: 0

    fun getNullableDouble(column: String): Double? = index(column)?.let(cursor::getDouble)

    fun getNullableString(column: String): String? = index(column)?.let(cursor::getString)

    fun getString(column: String): String = getNullableString(column).orEmpty()

    fun getNullableDate(column: String): Date? = index(column)?.let(cursor::getDate)

    fun getNullableBoolean(column: String): Boolean? = getNullableInt(column)?.let { it != 0 }

    // Reads every row from the cursor's position on.
    fun <T> readToList(read: (CursorPrimitivesReader) -> T): List<T> =
        buildList { while (cursor.moveToNext()) add(read(this@CursorPrimitivesReader)) }
}
