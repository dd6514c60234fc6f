/*
 * Turns rows that join trash_can_date with trash_can_has_type into TrashCanDateDb objects holding
 * an id, a trash type id and a parsed date. convertList walks the cursor, closes it when done and
 * skips rows that throw. Column indexes are found again for each row.
 */
package pl.norririo.framework.wasteCollectionRepository.converter

import android.database.Cursor
import java.text.SimpleDateFormat
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.wasteCollectionRepository.data.TrashCanDateDb
import pl.norririo.library.android_utils_library.toDefaultDate

class TrashCanDateConverter {

    private val columns = listOf(
        "trash_can_date.id",
        "trash_can_has_type.trash_type_id",
        "trash_can_date.date"
    )

    /**
     * Logs and drops any row that fails to convert, including a row whose date cannot be parsed.
     */
    fun convertList(cursor: Cursor): List<TrashCanDateDb> {
        return mutableListOf<TrashCanDateDb>().apply {
            cursor.use {
                while (cursor.moveToNext()) {
                    val trashCanDateDb =
                        try {
                            convertSingle(cursor)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                    trashCanDateDb?.let { add(it) }
                }
            }
        }
    }

    private fun convertSingle(cursor: Cursor): TrashCanDateDb {
        val (
            iId,
            iTrashTypeId,
            iDate
        ) = prepareIndexes(cursor, columns.map { it.removeTableName().removeIfAlias() })

        return TrashCanDateDb(
            id = cursor.getInt(iId),
            trashTypeId = cursor.getInt(iTrashTypeId),
            date = cursor.getString(iDate).run {
                // The date text is parsed with the yyyy-MM-dd pattern. A null result from
                // toDefaultDate fails the !! check, so convertList skips that row.
                toDefaultDate(SimpleDateFormat("yyyy-MM-dd"))!!
            }
        )
    }

    private fun prepareIndexes(cursor: Cursor, columns: List<String>) =
        columns.map { column ->
            cursor.getColumnIndex(column)
        }
}
