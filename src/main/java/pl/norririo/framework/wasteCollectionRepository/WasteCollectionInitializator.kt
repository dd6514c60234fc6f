/*
 * Carries the Android application and the database configurations that
 * WasteCollectionApplication.initialize forwards to the database manager.
 */
package pl.norririo.framework.wasteCollectionRepository

import android.app.Application

import pl.norririo.framework.core.configuration.Initializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration

class WasteCollectionInitializator(app: Application, val configurations: List<DatabaseConfiguration>) : Initializator(app)
