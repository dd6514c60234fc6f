/*
 * Stores one favourite trash can id per row in the local trash_can table; id 0 lets Room generate
 * the key on insert.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "trash_can")
data class FavouriteTrashCan(
    @ColumnInfo(name = "trash_can_id") val trashCanId: Int,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0
)
