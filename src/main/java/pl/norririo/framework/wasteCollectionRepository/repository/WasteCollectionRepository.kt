/*
 * Declares the suspend reads for trash cans, their types and the collection dates of one can, so
 * every call must be made from a coroutine. Lookups by a single id have nullable results, while
 * the list reads do not.
 */
package pl.norririo.framework.wasteCollectionRepository.repository

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeId
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate

interface WasteCollectionRepository {

    suspend fun getTrashCans(): List<TrashCan>
    suspend fun getTrashCan(id: TrashCanId): TrashCan?

    suspend fun getTrashTypes(): List<TrashCanType>
    suspend fun getTrashType(id: TrashCanTypeId): TrashCanType?

    suspend fun getCollectionDatesForTrashCan(id: TrashCanId): List<WasteCollectionDate>
}
