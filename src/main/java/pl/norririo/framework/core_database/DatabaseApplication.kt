package pl.norririo.framework.core_database

import android.app.Application
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings

// The application and its database settings, set by the application at its start.
object DatabaseApplication {
    lateinit var application: Application
    lateinit var settings: AbstractDatabaseSettings
}
