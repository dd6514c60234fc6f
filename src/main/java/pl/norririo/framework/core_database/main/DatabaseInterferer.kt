package pl.norririo.framework.core_database.main

import android.database.sqlite.SQLiteDatabase

// Adds its own tables to a database when it is created; downloaded updates leave them alone.
interface DatabaseInterferer {
    fun onCreate(database: SQLiteDatabase)
}
