/*
 * Describes a kind of trash can: a name, an optional icon, the waste types allowed and forbidden
 * in it, and extra text.
 */
package pl.norririo.framework.wasteCollectionCommon.trashCanType

import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class TrashCanType(
    val id: TrashCanTypeId,
    override val name: String,
    val icon: Photo?,
    val doThrow: List<WasteType>,
    val doNotThrow: List<WasteType>,
    val additionalInfo: String
) :
    IdentifiableEntity, Named {

    /**
     * Matches any TrashCanType with an equal id, whatever its other fields hold.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = (other as? TrashCanType)?.id == id
}
