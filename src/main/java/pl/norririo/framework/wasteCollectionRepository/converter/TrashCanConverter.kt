/*
 * Turns trash_can query cursors into TrashCanDb objects, reading either the first row or every
 * row. Both public methods close the cursor and drop any row that throws. Column positions are
 * looked up by stripped column name again for each row.
 */
package pl.norririo.framework.wasteCollectionRepository.converter

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.wasteCollectionRepository.data.TrashCanDb

class TrashCanConverter {

    private val columns = listOf(
        "trash_can.id",
        "trash_can.name",
        "trash_can.latitude",
        "trash_can.longitude"
    )

    /**
     * Reads only the first row and closes the cursor either way. An empty cursor or a row that
     * fails to convert yields null.
     */
    fun convert(cursor: Cursor): TrashCanDb? {
        return try {
            cursor.moveToNext()
            convertSingle(cursor)
        } catch (e: Throwable) {
            null
        } finally {
            cursor.close()
        }
    }

    /**
     * Rows that throw are logged and skipped, so the list can be shorter than the cursor's row
     * count.
     */
    fun convertList(cursor: Cursor): List<TrashCanDb> {
        return mutableListOf<TrashCanDb>().apply {
            cursor.use {
                while (cursor.moveToNext()) {
                    val trashCanDb =
                        try {
                            convertSingle(cursor)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                    trashCanDb?.let { add(it) }
                }
            }
        }
    }

    /**
     * The destructured names follow the order of columns, so reordering that list changes which
     * cursor column feeds each field.
     */
    private fun convertSingle(cursor: Cursor): TrashCanDb {
        val (
            iId,
            iName,
            iLatitude,
            iLongitude
        ) = prepareIndexes(cursor, columns.map { it.removeTableName().removeIfAlias() })

        // A null name column becomes an empty string.
        return TrashCanDb(
            id = cursor.getInt(iId),
            name = cursor.getNullableString(iName).orEmpty(),
            latitude = cursor.getDouble(iLatitude),
            longitude = cursor.getDouble(iLongitude)
        )
    }

    /**
     * Returns one index per column name, in the same order as the names given.
     */
    private fun prepareIndexes(cursor: Cursor, columns: List<String>) =
        columns.map { column ->
            cursor.getColumnIndex(column)
        }
}
