/*
 * Drives list diffing for events: rows match by event id and count as changed only when their
 * planner flag differs.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.guideCommon.item.isInPlanner

class EventListDiffCallback : DefaultItemCallback<AppEvent>() {

    override fun areItemsTheSame(first: AppEvent, second: AppEvent): Boolean {
        return first.event.id == second.event.id
    }

    override fun areContentsTheSame(oldItem: AppEvent, newItem: AppEvent): Boolean {
        return oldItem.event.attributes?.isInPlanner == newItem.event.attributes?.isInPlanner
    }

    override fun getChangePayload(oldItem: AppEvent, newItem: AppEvent): Any? {
        // The payload is a one-element list holding the new planner flag, which may be null when
        // the event has no attributes.
        return mutableListOf(newItem.event.attributes?.isInPlanner)
    }
}
