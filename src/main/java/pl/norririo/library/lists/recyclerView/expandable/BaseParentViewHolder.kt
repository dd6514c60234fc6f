package pl.norririo.library.lists.recyclerView.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * The row of a parent of an expandable list; a click on it opens or closes the parent's children.
 */
abstract class BaseParentViewHolder<P : Parent<C>, C>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var isExpanded: Boolean = false
        internal set

    abstract fun bind(position: Int, parent: P)

    /**
     * Called when a click opens or closes the parent; [expanded] is its state before the click.
     */
    open fun onExpansionToggled(expanded: Boolean) {}
}
