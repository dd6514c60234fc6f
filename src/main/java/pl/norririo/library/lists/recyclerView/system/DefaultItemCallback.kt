package pl.norririo.library.lists.recyclerView.system

import androidx.recyclerview.widget.DiffUtil
import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * Two items are the same row when [IdentifiableEntity.equalsById] says so, and need no redraw when they are equal.
 */
open class DefaultItemCallback<T : IdentifiableEntity> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.equalsById(newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
