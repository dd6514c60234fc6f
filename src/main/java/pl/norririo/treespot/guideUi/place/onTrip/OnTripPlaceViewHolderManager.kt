/*
 * Supplies the list adapter with place rows for the on-trip screen: each row inflates the on-trip
 * place layout and is bound by the shared place view holder.
 */
package pl.norririo.treespot.guideUi.place.onTrip

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolder

class OnTripPlaceViewHolderManager : ViewHolderManager<AppPlace>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<AppPlace> {
        val view = inflater.inflate(R.layout.row_place_on_trip, parent, false)

        return PlaceViewHolder(view)
    }

    /**
     * Every item reports type 0, so one layout serves all rows.
     */
    override fun getType(item: AppPlace, position: Int): Int = 0
}
