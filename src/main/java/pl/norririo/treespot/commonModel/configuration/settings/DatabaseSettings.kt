package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings

// The app's guide database holds none of the optional columns.
object DatabaseSettings : AbstractDatabaseSettings()
