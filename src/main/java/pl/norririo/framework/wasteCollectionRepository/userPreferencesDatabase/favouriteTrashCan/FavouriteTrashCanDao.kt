/*
 * Room DAO for the favourites table. The observe methods return Flows that Room emits again
 * whenever the table changes, while the suspend methods run once. Deletion removes every row with
 * the given trash_can_id, and the single-can observer emits null when no row matches.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FavouriteTrashCanDao {
    @Query("SELECT * FROM trash_can")
    fun observeFavouriteTrashCans(): Flow<List<FavouriteTrashCan>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addFavouriteTrashCan(favouriteTrashCan: FavouriteTrashCan)

    @Query(value = "DELETE FROM trash_can WHERE trash_can_id = :trashCanId")
    suspend fun deleteFavouriteTrashCan(trashCanId: Long)

    @Query(value = "SELECT * FROM trash_can WHERE trash_can_id = :trashCanId")
    fun observeFavouriteTrashCan(trashCanId: Long): Flow<FavouriteTrashCan?>

    @Query(value = "SELECT * FROM trash_can")
    suspend fun getFavouriteTrashCans(): List<FavouriteTrashCan>
}
