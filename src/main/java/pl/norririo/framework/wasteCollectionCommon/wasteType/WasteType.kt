/*
 * Models a named waste type with an optional icon photo and a trash can type id, and prints as its
 * bare name.
 */
package pl.norririo.framework.wasteCollectionCommon.wasteType

import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeId
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class WasteType(
    override val name: String,
    val icon: Photo?,
    val trashCanTypeId: TrashCanTypeId
) : IdentifiableEntity, Named {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Matches on name alone, so icon and trash can type are ignored; a non-WasteType always
        // gives false.
        return (other as? WasteType)?.name == name
    }

    override fun toString(): String {
        return name
    }
}
