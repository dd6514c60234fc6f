/*
 * Turns trash_can_type cursor rows into TrashCanTypeDb objects with text fields for name, icon,
 * what to throw, what not to throw and extra info. Unlike the other converters, it looks up column
 * indexes once per cursor and passes them to each row conversion. Both public methods close the
 * cursor, and rows that throw are dropped.
 */
package pl.norririo.framework.wasteCollectionRepository.converter

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.wasteCollectionRepository.data.TrashCanTypeDb

class TrashCanTypeConverter {

    private val columns = listOf(
        "trash_can_type.id",
        "trash_can_type.name",
        "trash_can_type.icon",
        "trash_can_type.do_throw",
        "trash_can_type.do_not_throw",
        "trash_can_type.additional_info"
    )

    fun convert(cursor: Cursor): TrashCanTypeDb? {
        val indexes = prepareIndexes(
            cursor,
            columns
        )
        return try {
            // Only the first row is read. An empty cursor or a failing row yields null.
            cursor.moveToNext()
            convertSingle(
                cursor,
                indexes
            )
        } catch (e: Throwable) {
            null
        } finally {
            cursor.close()
        }
    }

    fun convertList(cursor: Cursor): List<TrashCanTypeDb> {
        return mutableListOf<TrashCanTypeDb>().apply {
            val indexes = prepareIndexes(
                cursor,
                columns
            )
            cursor.use {
                // Rows that throw are logged and skipped.
                while (cursor.moveToNext()) {
                    val trashCanTypeDb =
                        try {
                            convertSingle(
                                cursor,
                                indexes
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                    trashCanTypeDb?.let { add(it) }
                }
            }
        }
    }

    private fun convertSingle(cursor: Cursor, indexes: List<Int>): TrashCanTypeDb {
        val (
            iId,
            iName,
            iIcon,
            iDoThrow,
            iDoNotThrow
        ) = indexes
        // Kotlin lists offer only component1 through component5 for destructuring, so the sixth
        // index is read by position.
        val iAdditionalInfo = indexes[5]

        // Null text columns become empty strings, and the id is read as an int.
        return TrashCanTypeDb(
            id = cursor.getInt(iId),
            name = cursor.getNullableString(iName).orEmpty(),
            icon = cursor.getNullableString(iIcon).orEmpty(),
            doThrow = cursor.getNullableString(iDoThrow).orEmpty(),
            doNotThrow = cursor.getNullableString(iDoNotThrow).orEmpty(),
            additionalInfo = cursor.getNullableString(iAdditionalInfo).orEmpty()
        )
    }

    /**
     * Each qualified name, such as "trash_can_type.icon", goes through removeTableName and
     * removeIfAlias before the lookup, so the cursor is searched by the stripped name.
     */
    private fun prepareIndexes(cursor: Cursor, columns: List<String>) =
        columns.map { column ->
            cursor.getColumnIndex(
                column
                    .removeTableName()
                    .removeIfAlias()
            )
        }
}
