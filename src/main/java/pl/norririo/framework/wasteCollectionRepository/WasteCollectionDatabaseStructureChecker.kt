/*
 * Supplies WasteCollectionDatabaseManager with its structure checker; check takes no action on the
 * given structure.
 */
package pl.norririo.framework.wasteCollectionRepository

import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker

class WasteCollectionDatabaseStructureChecker : DatabaseStructureChecker {
    override fun check(structure: String) {

    }

}
