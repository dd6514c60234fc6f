package pl.norririo.treespot.componentFavourites.model

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/** The kind of a favourite item, by the type of its row in the guide database's item table. */
enum class FavouriteType(private val itemType: String) {
    OBSERVATION("place"),
    TRIP("trip"),
    EVENT("event");

    companion object {
        fun fromId(id: Int, databaseManager: AbstractDatabaseManager = TreespotDatabaseManager): FavouriteType? =
            databaseManager.currentDatabase.getDatabaseHelper().readableDatabase
                .rawQuery("SELECT type FROM item WHERE id = ?", arrayOf(id.toString()))
                .use { cursor -> if (cursor.moveToFirst()) values().firstOrNull { it.itemType == cursor.getString(0) } else null }
    }
}
