/*
 * Navigation out of the recommended trips list: one trip, or all.
 */
package pl.norririo.treespot.guideModel.trip.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

interface RecommendedTripListPort {
    fun navigateToTripDetail(tripId: ItemId)
    fun openTrips()
}
