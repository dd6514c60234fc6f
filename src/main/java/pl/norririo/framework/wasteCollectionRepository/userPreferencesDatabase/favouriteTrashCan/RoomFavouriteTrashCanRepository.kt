/*
 * Keeps the user's favourite trash cans by storing only their ids through the DAO and turning each
 * id into a full TrashCan through WasteCollectionRepository on every read. The observe methods
 * remap each DAO emission, so results update whenever the stored favourites change. The suspend
 * methods run their DAO work on the IO dispatcher.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository

internal class RoomFavouriteTrashCanRepository(
    private val favouriteTrashCanDao: FavouriteTrashCanDao,
    private val wasteCollectionRepository: WasteCollectionRepository,
) : FavouriteTrashCanRepository {

    override fun observeFavouriteTrashCans(): Flow<List<TrashCan>> =
        favouriteTrashCanDao.observeFavouriteTrashCans().map { favouriteTrashCans ->
            buildList {
                // Ids for which getTrashCan returns null are skipped, so three stored favourites
                // with one unknown id give a two-element list in DAO order.
                favouriteTrashCans.forEach { favouriteTrashCan ->
                    wasteCollectionRepository.getTrashCan(
                        TrashCanId(favouriteTrashCan.trashCanId),
                    )?.let(::add)
                }
            }
        }

    /**
     * Same resolution as the observed list, done once on the IO dispatcher for both the DAO read
     * and the lookups.
     */
    override suspend fun getFavouriteTrashCans(): List<TrashCan> = withContext(DispatcherProvider.IO) {
        buildList {
            favouriteTrashCanDao.getFavouriteTrashCans().forEach { favouriteTrashCan ->
                wasteCollectionRepository.getTrashCan(
                    TrashCanId(favouriteTrashCan.trashCanId),
                )?.let(::add)
            }
        }
    }

    override fun observeFavouriteTrashCan(id: TrashCanId): Flow<TrashCan?> =
        favouriteTrashCanDao.observeFavouriteTrashCan(trashCanId = id.rawValue.toLong()).map { favouriteTrashCan ->
            if (favouriteTrashCan != null) {
                // This can also give null when the stored id no longer resolves to a trash can.
                wasteCollectionRepository.getTrashCan(TrashCanId(favouriteTrashCan.trashCanId))
            } else {
                null
            }
        }

    override suspend fun addFavouriteTrashCan(id: TrashCanId) {
        withContext(DispatcherProvider.IO) {
            favouriteTrashCanDao.addFavouriteTrashCan(FavouriteTrashCan(trashCanId = id.rawValue))
        }
    }

    override suspend fun deleteFavouriteTrashCan(id: TrashCanId) {
        withContext(DispatcherProvider.IO) {
            // The DAO takes the id as a Long, so rawValue is converted, matching the lookup in
            // observeFavouriteTrashCan.
            favouriteTrashCanDao.deleteFavouriteTrashCan(id.rawValue.toLong())
        }
    }
}
