/*
 * Binds one child row of an expandable station list, writing the child's name and value and
 * colouring the value by whether the row is its parent's last child.
 */
package pl.norririo.treespot.smog.list.viewHolders

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.models.ChildModel
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class ChildModelViewHolder(itemView: View) :
    BaseChildViewHolder<ViewMesureStationDetail, ChildModel>(itemView) {

    override fun bind(
        parentPosition: Int,
        childPosition: Int,
        parent: ViewMesureStationDetail,
        child: ChildModel
    ) {
        // With a single child, index 0 is also the last.
        val isLastItem = childPosition == parent.childList.size - 1

        itemView.findViewById<TextView>(R.id.name_text).text = child.name
        itemView.findViewById<TextView>(R.id.value_text).text = child.value

        // Only the last child row gets its own colour; the others match the name text
        if (isLastItem) {
            itemView.findViewById<TextView>(R.id.value_text).setTextColor(child.color)
        } else {
            // This reset matters on every other row because a recycled view may still carry a
            // previous last row's colour.
            itemView.findViewById<TextView>(R.id.value_text).setTextColor(itemView.findViewById<TextView>(R.id.name_text).currentTextColor)
        }
    }
}
