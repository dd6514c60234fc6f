/*
 * Exposes favourites as TrashCan values rather than stored rows, both as Flows that keep updating
 * and as one-shot suspend reads. Adding and deleting take a TrashCanId and suspend.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan

import kotlinx.coroutines.flow.Flow
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId

interface FavouriteTrashCanRepository {
    fun observeFavouriteTrashCans(): Flow<List<TrashCan>>

    fun observeFavouriteTrashCan(id: TrashCanId): Flow<TrashCan?>

    suspend fun addFavouriteTrashCan(
        id: TrashCanId,
    )

    suspend fun deleteFavouriteTrashCan(
        id: TrashCanId,
    )

    suspend fun getFavouriteTrashCans(): List<TrashCan>
}
