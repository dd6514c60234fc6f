/*
 * Matches place rows by place id and reports a row as changed only when its planner flag differs,
 * sending the new flag as payload.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.isInPlanner

class PlaceListDiffCallback : DefaultItemCallback<AppPlace>() {

    override fun areItemsTheSame(first: AppPlace, second: AppPlace): Boolean = first.place.id == second.place.id

    /**
     * Other field changes leave the old row unchanged; when attributes are null on both sides, the
     * rows count as equal.
     */
    override fun areContentsTheSame(oldItem: AppPlace, newItem: AppPlace): Boolean =
        oldItem.place.attributes?.isInPlanner == newItem.place.attributes?.isInPlanner

    override fun getChangePayload(oldItem: AppPlace, newItem: AppPlace): Any? = mutableListOf(newItem.place.attributes?.isInPlanner)
}
