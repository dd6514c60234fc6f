/*
 * Turns a stored trash can type row into a TrashCanType: it builds an icon URL and splits the
 * throw and don't-throw texts into WasteType entries that share that icon and the type id.
 */
package pl.norririo.framework.wasteCollectionRepository.data

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeId
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.library.photo_utils_library.Photo

class TrashCanTypeDb(
    val id: Int,
    val name: String,
    val icon: String,
    val doThrow: String,
    val doNotThrow: String,
    val additionalInfo: String
) {
    fun convert(): TrashCanType {

        // The URL is built from baseUrl and id, not from the icon text; an empty icon gives a null
        // icon to the type and to every WasteType.
        val iconUrl =
            if (icon.isNotEmpty()) Photo.Url("${TreespotApplication.baseUrl}media/trashtype/${id}/xl.png") else null
        val wasteCollectionTypeId = TrashCanTypeId(this.id)
        return TrashCanType(
            id = wasteCollectionTypeId,
            name = name,
            icon = iconUrl,
            doThrow = doThrow.split("\r").filter { it.isNotBlank() }.map {
                WasteType(
                    name = it.trim(),
                    icon = iconUrl,
                    trashCanTypeId = wasteCollectionTypeId
                )
            },
            doNotThrow = doNotThrow.split("\r").filter { it.isNotBlank() }.map {
                WasteType(
                    name = it.trim(),
                    icon = iconUrl,
                    trashCanTypeId = wasteCollectionTypeId
                )
            },
            additionalInfo = additionalInfo,
        )
    }
}
