/*
 * Creates the holders for the plain event list. getType returns 0 for every item, so only one
 * holder kind exists. createViewHolder inflates row_event with attachToRoot false, because the
 * RecyclerView attaches the row itself, and wraps it in EventViewHolder.
 */
package pl.norririo.treespot.componentEvent.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.R

class EventViewHolderManager : ViewHolderManager<AppEvent>() {

    override fun getType(item: AppEvent, position: Int): Int = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<AppEvent> {
        val view = inflater.inflate(R.layout.row_event, parent, false)
        return EventViewHolder(view)
    }
}
