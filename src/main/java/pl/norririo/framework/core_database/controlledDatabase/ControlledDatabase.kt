package pl.norririo.framework.core_database.controlledDatabase

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import pl.norririo.framework.core_database.main.DatabaseConfiguration

// The SQLite database of a configuration; its interferers, then [onCreated], add their tables when it is created.
class ControlledDatabase(
    context: Context,
    val configuration: DatabaseConfiguration,
    private val onCreated: (SQLiteDatabase) -> Unit = {},
) {

    private val helper = object : SQLiteOpenHelper(context, configuration.databaseName, null, configuration.version) {
        override fun onCreate(db: SQLiteDatabase) {
            configuration.databaseInterferers.forEach { it.onCreate(db) }
            onCreated(db)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun getDatabaseHelper(): SQLiteOpenHelper = helper

    // The CREATE TABLE statements of the database, one a line
    fun readStructure(): String =
        helper.readableDatabase.rawQuery("SELECT sql FROM sqlite_master WHERE type = 'table' AND sql IS NOT NULL", null)
            .use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getString(0).replace(Regex("\\s+"), " ") else null }
                    .joinToString("\n")
            }
}
