/*
 * Declares a blocking load of a raw SQL query into a nullable cursor.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface SimpleLoader {
    fun simpleLoad(rawSql: RawSql): Cursor?
}
