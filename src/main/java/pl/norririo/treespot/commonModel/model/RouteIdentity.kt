package pl.norririo.treespot.commonModel.model

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId

/** What a route is: one drawn or found on the map ([UUID]) or a guide's trip ([Id]). */
sealed class RouteIdentity {

    data class UUID(val value: String, val name: String, val searchPois: List<LatLngAlt>) : RouteIdentity()

    data class Id(val itemId: ItemId, val name: String) : RouteIdentity()

    companion object {
        fun generateRandomUUID(name: String, points: List<LatLngAlt>): UUID =
            UUID(java.util.UUID.randomUUID().toString(), name, points)
    }
}
