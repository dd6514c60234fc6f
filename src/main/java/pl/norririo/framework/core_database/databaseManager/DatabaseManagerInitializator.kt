/*
 * Pairs the application with a list of database configurations; it only holds them and runs
 * nothing itself.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import pl.norririo.framework.core_database.main.DatabaseConfiguration

class DatabaseManagerInitializator(
    val application: Application,
    val databaseConfiguration: List<DatabaseConfiguration>,
)
