/*
 * Declares a suspending load of a raw SQL query into a cursor.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface CoroutineSimpleLoader {
    suspend fun load(rawSql: RawSql): Cursor
}
