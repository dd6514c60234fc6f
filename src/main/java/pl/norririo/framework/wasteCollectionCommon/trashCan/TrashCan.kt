/*
 * Models a trash can as an identifiable, named, positioned entity with its can types and an
 * optional map of extra attributes.
 */
package pl.norririo.framework.wasteCollectionCommon.trashCan

import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

data class TrashCan(
    val id: TrashCanId,
    override val name: String,
    override val position: LatLngAlt,
    val types: List<TrashCanType>,
    private var customAttributes: HashMap<String, Any>?
) : IdentifiableEntity, Named, Positionable {

    /**
     * Only the id is compared: any other entity type gives false, and name, position and types are
     * ignored.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = (other as? TrashCan)?.id == id

    /**
     * Read-only view of the same map instance, not a copy.
     */
    val attributes: Map<String, Any>? get() = customAttributes

}
