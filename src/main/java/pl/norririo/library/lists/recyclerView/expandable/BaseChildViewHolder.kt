package pl.norririo.library.lists.recyclerView.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * The row of one child of an opened parent of an expandable list.
 */
abstract class BaseChildViewHolder<P : Parent<C>, C>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(parentPosition: Int, childPosition: Int, parent: P, child: C)
}
