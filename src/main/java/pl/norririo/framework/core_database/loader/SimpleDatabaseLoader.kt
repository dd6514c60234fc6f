/*
 * One call, one query: the SQL text and arguments of a RawSql go straight to rawQuery.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Runs a query on the manager's current database
class SimpleDatabaseLoader(private val databaseManager: AbstractDatabaseManager) : SimpleLoader {

    /**
     * The helper is looked up on each call, so a query reaches whichever database is current then;
     * the caller must close the cursor.
     */
    override fun simpleLoad(rawSql: RawSql): Cursor? =
        databaseManager.currentDatabase.getDatabaseHelper().readableDatabase.rawQuery(rawSql.sql, rawSql.array)
}
