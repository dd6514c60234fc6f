/*
 * A list row that wraps a trip with a mutable selection flag and takes its name from the trip.
 */
package pl.norririo.componentMainMap.features.mapRoute.tripList

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class MapRouteStageRow(val trip: AppTrip, var isSelected: Boolean) : IdentifiableEntity,
    Named {
    /**
     * Rows match by trip id alone, so the same trip with a different isSelected still counts as
     * the same item.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? MapRouteStageRow)?.trip?.id == this.trip.id
    }

    override val name: String
        get() = trip.name
}
