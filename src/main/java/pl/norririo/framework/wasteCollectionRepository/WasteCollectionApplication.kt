/*
 * Hands the application and database configurations from a WasteCollectionInitializator to
 * WasteCollectionDatabaseManager, which is its only setup step.
 */
package pl.norririo.framework.wasteCollectionRepository

import pl.norririo.framework.core.configuration.ModulesInitializator
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator

object WasteCollectionApplication : ModulesInitializator<WasteCollectionInitializator> {


    override fun initialize(initializator: WasteCollectionInitializator): ModulesInitializator<WasteCollectionInitializator> {
        WasteCollectionDatabaseManager.initialize(
            DatabaseManagerInitializator(
                application = (initializator.app),
                databaseConfiguration = (initializator.configurations)
            )
        )
        // Returns the same object so calls on it can be chained.
        return this
    }

}
