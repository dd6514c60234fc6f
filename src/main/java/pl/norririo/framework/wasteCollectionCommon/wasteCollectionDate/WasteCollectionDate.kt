/*
 * Ties one collection date to the trash can type and the trash can it concerns.
 */
package pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate

import java.util.Date

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.library.baseEntity.IdentifiableEntity

data class WasteCollectionDate(
    val id: Int,
    val date: Date,
    val trashCanType: TrashCanType,
    val trashCan: TrashCan
) : IdentifiableEntity {
    /**
     * Matches any WasteCollectionDate with the same id, whatever its date or can.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean =
        (other as? WasteCollectionDate)?.id == id
}
