/*
 * Binds the parent row of an expandable station list, showing the station name, a tinted air-state
 * icon, the whole-number index value and a kilometre distance, plus an arrow and divider that
 * follow expansion. bind sets the arrow from the holder's isExpanded whenever a row is bound.
 * onExpansionToggled first lets the base class handle the toggle, then sets the arrow and divider
 * from the reported state.
 */
package pl.norririo.treespot.smog.list.viewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.hexToColor
import pl.norririo.treespot.smog.models.ChildModel
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class ExpandableMesureStationViewHolder(itemView: View) : BaseParentViewHolder<ViewMesureStationDetail, ChildModel>(itemView) {

    override fun bind(position: Int, parent: ViewMesureStationDetail) {
        val mesureStationDetail = parent.mesureStationDetail

        if(isExpanded) {
            itemView.findViewById<ImageView>(R.id.arrow).rotation = 180f
        } else {
            itemView.findViewById<ImageView>(R.id.arrow).rotation = 0f
        }

        val color = hexToColor(mesureStationDetail.airState.colorHex)
        itemView.findViewById<TextView>(R.id.parent_title).text = mesureStationDetail.name
        itemView.findViewById<ImageView>(R.id.imageView).setColorFilter(color)
        // toInt truncates toward zero, so 57.9 shows as 57.
        itemView.findViewById<TextView>(R.id.row_smog_value).text = mesureStationDetail.airState.airQualityIndex.toInt().toString()

        // Distance is shown in whole kilometres and hidden below 1 km
        val distanceToList = mesureStationDetail.updateAndGetDistance()
        // Integer division truncates: 2500 gives 2 and shows "2km", while 999 gives 0 and hides
        // the field.
        val distanceToText = (distanceToList.toInt()/1000)
        if(distanceToText != 0){
            itemView.findViewById<TextView>(R.id.parent_distance).text = distanceToText.toString() + "km"
            itemView.findViewById<TextView>(R.id.parent_distance).visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden distance takes no space in the row.
            itemView.findViewById<TextView>(R.id.parent_distance).visibility = View.GONE
        }

    }

    override fun onExpansionToggled(expanded: Boolean) {
        super.onExpansionToggled(expanded)

        if(!expanded) {
            itemView.findViewById<ImageView>(R.id.arrow).rotation = 180f
            itemView.findViewById<View>(R.id.divider).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.arrow).rotation = 0f
            itemView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        }
    }
}
