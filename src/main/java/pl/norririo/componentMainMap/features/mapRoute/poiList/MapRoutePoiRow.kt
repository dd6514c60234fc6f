/*
 * Wraps a POI with a mutable selected flag for the list. equalsById compares only POI identifiers,
 * so a row with a toggled isSelected still counts as the same item.
 */
package pl.norririo.componentMainMap.features.mapRoute.poiList

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class MapRoutePoiRow(val poi: MapRoutePoi, var isSelected: Boolean) : IdentifiableEntity, Named {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? MapRoutePoiRow)?.poi?.identifier == poi.identifier
    }

    override val name: String
        get() = poi.name
}
