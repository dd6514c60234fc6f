/*
 * Drives list diffing for trips: rows match by trip id and count as changed only when their
 * in-planner flag differs.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.trip.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.getIsInPlanner

class TripListDiffCallback : DefaultItemCallback<AppTrip>() {
    override fun areItemsTheSame(first: AppTrip, second: AppTrip) =
        first.trip.id == second.trip.id

    override fun areContentsTheSame(first: AppTrip, second: AppTrip) =
        first.trip.attributes?.getIsInPlanner() == second.trip.attributes?.getIsInPlanner()

    /**
     * The payload is a one-element list holding the new in-planner flag, which is null when the
     * trip has no attributes.
     */
    override fun getChangePayload(oldItem: AppTrip, newItem: AppTrip): Any {
        return mutableListOf(newItem.trip.attributes?.getIsInPlanner())
    }
}
