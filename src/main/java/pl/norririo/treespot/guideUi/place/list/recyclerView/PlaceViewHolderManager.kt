/*
 * Supplies place rows to a list, switching between two layouts by position. Both layouts are bound
 * by PlaceViewHolder.
 */
package pl.norririo.treespot.guideUi.place.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideUi.R

class PlaceViewHolderManager : ViewHolderManager<AppPlace>() {
    // Alternates between the reversed and the regular row layout
    override fun getType(item: AppPlace, position: Int): Int {
        // mod is used instead of %, so the result is never negative. Positions 0, 2, 4 give 0 and
        // positions 1, 3 give 1.
        return position.mod(2)
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<AppPlace> {
        val viewResource =
            when (viewType) {
                // Even positions get the reversed layout. Any other type falls through to
                // row_place.
                0 -> R.layout.row_place_reversed
                else -> R.layout.row_place
            }
        val view = inflater.inflate(viewResource, parent, false)
        return PlaceViewHolder(view)
    }
}
