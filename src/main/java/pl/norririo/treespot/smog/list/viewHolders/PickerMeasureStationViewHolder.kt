/*
 * Binds a selectable station row showing the name, a tinted air-state icon, the whole-number
 * index, a kilometre distance and a checkbox that mirrors the entity's isSubscribed flag.
 * bindViewHolder first wires listeners for the current entity and then calls bind.
 */
package pl.norririo.treespot.smog.list.viewHolders

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.hexToColor
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class PickerMeasureStationViewHolder(itemView: View) : BaseViewHolder<ViewMesureStationDetail>(itemView) {

    override fun bind(position: Int, entity: ViewMesureStationDetail) {
        val mesureStationDetail = entity.mesureStationDetail

        val color = hexToColor(mesureStationDetail.airState.colorHex)
        itemView.findViewById<TextView>(R.id.parent_title).text = mesureStationDetail.name
        itemView.findViewById<ImageView>(R.id.imageView).setColorFilter(color)
        itemView.findViewById<TextView>(R.id.row_smog_value).text = mesureStationDetail.airState.airQualityIndex.toInt().toString()

        // Distance is shown in whole kilometres and hidden below 1 km
        val distanceToList = mesureStationDetail.updateAndGetDistance()
        // For example, 1500 becomes 1 and shows "1km", while 800 becomes 0 and hides the field.
        val distanceToText = (distanceToList.toInt()/1000)
        if(distanceToText != 0){
            itemView.findViewById<TextView>(R.id.parent_distance).text = distanceToText.toString() + "km"
            itemView.findViewById<TextView>(R.id.parent_distance).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.parent_distance).visibility = View.GONE
        }

        // If the recycled checkbox held another state, this fires the new listener, which writes
        // back the same value.
        itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = entity.isSubscribed
    }

    override fun bindViewHolder(position: Int, entity: ViewMesureStationDetail) {

        // performClick toggles the checkbox, so a tap on the row goes through the same listener as
        // a direct tap on the checkbox.
        itemView.setOnClickListener({ it -> itemView.findViewById<CheckBox>(R.id.checkbox).performClick()})

        // Replaced on each bind so that a recycled checkbox writes only to the entity now shown.
        itemView.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener{buttonView: CompoundButton?, isChecked: Boolean  ->
            entity.isSubscribed = isChecked
        }

        bind(position, entity)
    }
}
