/*
 * Creates trip rows for the list adapter: each row inflates the trip layout and is bound by
 * TripViewHolder, and getType returns 0 for all items so a single view type is used.
 */
package pl.norririo.treespot.guideUi.trip.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideUi.R

class TripViewHolderManager : ViewHolderManager<AppTrip>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<AppTrip> {
        val view = inflater
            .inflate(R.layout.row_trip, parent, false)

        return TripViewHolder(view)
    }

    override fun getType(item: AppTrip, position: Int): Int = 0
}
