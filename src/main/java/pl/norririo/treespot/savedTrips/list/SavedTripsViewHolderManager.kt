/*
 * Supplies row holders for the saved-trips list. Every item gets view type 0, and each holder is a
 * SavedTripsViewHolder over an inflated row_saved_trip layout.
 */
package pl.norririo.treespot.savedTrips.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.savedTrips.R

class SavedTripsViewHolderManager : ViewHolderManager<RouteInformation>() {

    override fun getType(item: RouteInformation, position: Int): Int = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<RouteInformation> {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view: View = inflater.inflate(R.layout.row_saved_trip, parent, false)
        return SavedTripsViewHolder(view)
    }
}
