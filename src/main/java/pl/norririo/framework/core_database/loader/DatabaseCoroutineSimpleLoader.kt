/*
 * Runs raw SQL on the read-only handle of whichever database the manager currently points at. The
 * cursor is returned unclosed, so the caller must consume and close it.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class DatabaseCoroutineSimpleLoader(
    private val databaseManager: AbstractDatabaseManager,
) : CoroutineSimpleLoader {

    override suspend fun load(rawSql: RawSql): Cursor {
        return with(database.getDatabaseHelper()) {
            readableDatabase.rawQuery(rawSql.sql, rawSql.array)
        }
    }

    /**
     * Read again on every access, so when the manager switches currentDatabase, the next load goes
     * to the new database.
     */
    val database: ControlledDatabase get() = databaseManager.currentDatabase
}
