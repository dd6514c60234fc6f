package pl.norririo.framework.core_database.converterSystem

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName

// Turns the rows of a cursor into entities: indexes holds the cursor index of each of columns, -1 when absent.
abstract class ConverterImpl<T> {

    abstract val columns: List<String>

    var indexes: List<Int> = emptyList()
        private set

    abstract fun createEntity(cursor: Cursor): T

    // Fills the entity from the current row; returns how many of columns it read
    abstract fun convert(cursor: Cursor, entity: T): Int

    fun prepareIndexes(cursor: Cursor) {
        indexes = columns.map { cursor.getColumnIndex(it.removeTableName().removeIfAlias()) }
    }

    fun convertAll(cursor: Cursor): List<T> = cursor.use {
        prepareIndexes(cursor)
        generateSequence { if (cursor.moveToNext()) createEntity(cursor).also { convert(cursor, it) } else null }.toList()
    }
}
