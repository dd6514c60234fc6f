/*
 * Supplies a recycler list manager for AppTrip items that reports one view type and builds every
 * row as a TripViewHolder over the thumbnail trip layout.
 */
package pl.norririo.treespot.guideUi.trip.recommended

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.trip.list.TripViewHolder

class ThumbnailTripViewHolderManager: ViewHolderManager<AppTrip>() {
    /**
     * Every item maps to type 0, so all rows share one holder kind.
     */
    override fun getType(item: AppTrip, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup,inflater: LayoutInflater): BaseViewHolder<AppTrip> {
        // Passing false keeps the row detached while it still takes the parent's layout params.
        return TripViewHolder(inflater.inflate(R.layout.row_thumbnail_trip,parent,false))
    }
}
