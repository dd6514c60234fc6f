package pl.norririo.framework.treespot_database.interferer

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core_database.main.DatabaseInterferer

// The user's planner lives in the guide database beside the downloaded tables, and outlives their updates.
object PlannerInterferer : DatabaseInterferer {
    override fun onCreate(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS planner (id INTEGER NOT NULL, type TEXT NOT NULL, PRIMARY KEY (id, type))")
    }
}
