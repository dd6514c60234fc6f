/*
 * Flattens parents and their children into adapter rows: each parent row is followed by one row
 * per child, but only while that parent is open. Open flags live in expanded, indexed like
 * parentList, and rows is rebuilt from both after every change. Flat positions used in notify
 * calls must therefore match the rows as they stand around that rebuild. View types keep a parent
 * or child bit in the lowest bit, so the manager's own type numbers may overlap.
 */
package pl.norririo.library.lists.recyclerView.expandable

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * Shows parents, each followed by its children while it is open; a click on a parent row opens or closes it.
 * Parents start open when [Parent.isInitiallyExpanded] says so.
 */
open class BaseExpandableRecyclerAdapter<P : Parent<C>, C>(
    parentList: List<P>,
    private val viewHolderManager: ExpandableViewHolderManager<P, C>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy, so later changes to the caller's list don't shift positions against expanded and
     * rows.
     */
    var parentList: List<P> = parentList.toList()
        private set

    private var expanded: MutableList<Boolean> = parentList.mapTo(mutableListOf()) { it.isInitiallyExpanded }
    private var rows: List<Row> = buildRows()

    /** A row of the flat list: a parent, or its child at [childPosition]. */
    private class Row(val parentPosition: Int, val childPosition: Int? = null)

    /**
     * Example: parent A with 2 children, open, and parent B with 3 children, closed, give the rows
     * A, A0, A1, B, so B sits at flat position 3.
     */
    private fun buildRows(): List<Row> = parentList.indices.flatMap { parentPosition ->
        val children = if (expanded[parentPosition]) parentList[parentPosition].childList.indices else IntRange.EMPTY
        listOf(Row(parentPosition)) + children.map { Row(parentPosition, it) }
    }

    private fun flatPositionOf(parentPosition: Int) =
        rows.indexOfFirst { it.parentPosition == parentPosition && it.childPosition == null }

    fun setParentList(parentList: List<P>, preserveExpansionState: Boolean) {
        // Keyed by the parents themselves, so a preserved state follows an equal parent to its new
        // index; among duplicate equal parents, the last one's flag wins.
        val wasExpanded = this.parentList.zip(expanded).toMap()
        this.parentList = parentList.toList()
        expanded = parentList.mapTo(mutableListOf()) {
            if (preserveExpansionState) wasExpanded[it] ?: it.isInitiallyExpanded else it.isInitiallyExpanded
        }
        rows = buildRows()
        notifyDataSetChanged()
    }

    /** Redraws the parent and its shown children. */
    fun notifyParentChanged(parentPosition: Int) {
        val shownChildren = if (expanded[parentPosition]) parentList[parentPosition].childList.size else 0
        // A parent at flat position 3 with 2 shown children refreshes rows 3 to 5.
        notifyItemRangeChanged(flatPositionOf(parentPosition), 1 + shownChildren)
    }

    fun expandAllParents() = parentList.indices.forEach { setExpanded(it, true, null) }

    fun collapseAllParents() = parentList.indices.forEach { setExpanded(it, false, null) }

    /** Opens or closes a parent; its row is redrawn unless [holder], the clicked row, is told directly. */
    private fun setExpanded(parentPosition: Int, expand: Boolean, holder: BaseParentViewHolder<P, C>?) {
        // The early return keeps repeated calls from sending duplicate insert or remove notices.
        if (expanded[parentPosition] == expand) return
        // The flat position is read before the rebuild; only rows after the parent change, so the
        // children always start at flatPosition + 1.
        val flatPosition = flatPositionOf(parentPosition)
        val childCount = parentList[parentPosition].childList.size
        expanded[parentPosition] = expand
        rows = buildRows()
        if (holder == null) {
            notifyItemChanged(flatPosition)
        } else {
            holder.isExpanded = expand
            // The clicked holder is updated in place rather than rebound, and it receives its
            // state from before the click.
            holder.onExpansionToggled(!expand)
        }
        if (expand) notifyItemRangeInserted(flatPosition + 1, childCount)
        else notifyItemRangeRemoved(flatPosition + 1, childCount)
    }

    override fun getItemCount() = rows.size

    // Parent types are even and child types odd, so a manager may number both from 0
    override fun getItemViewType(position: Int): Int {
        val row = rows[position]
        val parent = parentList[row.parentPosition]
        // Example: parent type 1 becomes 2 and child type 1 becomes 3; onCreateViewHolder tests
        // bit 0 and shifts right to get 1 back.
        val childPosition = row.childPosition ?: return viewHolderManager.getParentType(row.parentPosition, parent) shl 1
        val child = parent.childList[childPosition]
        return (viewHolderManager.getChildType(row.parentPosition, childPosition, child) shl 1) or 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType and 1 == 0) viewHolderManager.createParentViewHolder(viewType shr 1, parent)
        else viewHolderManager.createChildViewHolder(viewType shr 1, parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val parent = parentList[row.parentPosition]
        val childPosition = row.childPosition
        if (childPosition == null) {
            // This cast relies on even view types having been built by createParentViewHolder.
            holder as BaseParentViewHolder<P, C>
            holder.isExpanded = expanded[row.parentPosition]
            onBindParentViewHolder(holder, row.parentPosition, parent)
        } else {
            onBindChildViewHolder(holder as BaseChildViewHolder<P, C>, row.parentPosition, childPosition, parent.childList[childPosition])
        }
    }

    open fun onBindParentViewHolder(parentViewHolder: BaseParentViewHolder<P, C>, parentPosition: Int, parent: P) {
        parentViewHolder.bind(parentPosition, parent)
        parentViewHolder.itemView.setOnClickListener {
            val flatPosition = parentViewHolder.bindingAdapterPosition
            if (flatPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The parent index is looked up from the holder's flat position at click time, because
            // parents above it may have opened or closed since it was bound.
            val clickedParent = rows[flatPosition].parentPosition
            setExpanded(clickedParent, !expanded[clickedParent], parentViewHolder)
        }
    }

    open fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<in P, C>,
        parentPosition: Int,
        childPosition: Int,
        child: C,
    ) = childViewHolder.bind(parentPosition, childPosition, parentList[parentPosition], child)
}
