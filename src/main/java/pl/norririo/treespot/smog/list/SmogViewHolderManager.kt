/*
 * Supplies the row holders for an expandable list of measuring stations: each
 * ViewMesureStationDetail parent becomes a station row, and each ChildModel under it becomes a
 * child row. The two levels are told apart only by the fixed view types returned below, so each
 * level always uses a single layout and holder class.
 */
package pl.norririo.treespot.smog.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.list.viewHolders.ChildModelViewHolder
import pl.norririo.treespot.smog.list.viewHolders.ExpandableMesureStationViewHolder
import pl.norririo.treespot.smog.models.ChildModel
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class SmogViewHolderManager(layoutInflater: LayoutInflater) :
    ExpandableViewHolderManager<ViewMesureStationDetail, ChildModel>(layoutInflater) {

    override fun createParentViewHolder(viewType: Int, parent: ViewGroup): BaseParentViewHolder<ViewMesureStationDetail, ChildModel> {
        // Passing false for attachToRoot uses parent only to size the row; the list attaches the
        // view itself.
        val view = layoutInflater.inflate(R.layout.base_row_parent_station, parent, false)

        return ExpandableMesureStationViewHolder(view)
    }

    override fun createChildViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): BaseChildViewHolder<ViewMesureStationDetail, ChildModel> {
        val view = layoutInflater.inflate(R.layout.base_row_child_station, parent, false)
        return ChildModelViewHolder(view)
    }

    override fun getChildType(
        parentPosition: Int,
        childPosition: Int,
        child: ChildModel
    ): Int {
        // Every child reports type 1 whatever its position, so createChildViewHolder can ignore
        // viewType and one child layout serves all rows.
        return 1
    }

    override fun getParentType(
        parentPosition: Int,
        parent: Parent<ChildModel>
    ): Int {
        // Every parent reports 0, distinct from the child type 1, which keeps station rows and
        // child rows apart.
        return 0
    }
}
