/*
 * A RecyclerView adapter that keeps its items in a mutable list and replaces that list on each
 * submitList, after DiffUtil compares the old and new lists with diffCallback. The diff runs
 * synchronously on the calling thread. Row types and row creation are left to viewHolderManager,
 * and row clicks go to one optional listener set through setOnViewClicked.
 */
package pl.norririo.library.lists.recyclerView.system

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/**
 * Shows the submitted items with the rows of [viewHolderManager]; a new list updates only the rows that
 * [diffCallback] finds added, removed, moved or changed.
 */
class DifferentialListAdapter<T : IdentifiableEntity>(
    private val viewHolderManager: ViewHolderManager<T>,
    private val diffCallback: DiffUtil.ItemCallback<T> = DefaultItemCallback(),
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    var items: MutableList<T> = mutableListOf()
        private set

    private var onViewClicked: ((position: Int, viewType: Int, entity: T) -> Unit)? = null

    fun setOnViewClicked(listener: (position: Int, viewType: Int, entity: T) -> Unit) {
        onViewClicked = listener
    }

    fun submitList(list: List<T>?) {
        val oldItems = items
        // A null list empties the adapter; the copy keeps later changes to the caller's list out
        // of items.
        val newItems = list.orEmpty().toMutableList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                diffCallback.areItemsTheSame(oldItems[oldPosition], newItems[newPosition])

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                diffCallback.areContentsTheSame(oldItems[oldPosition], newItems[newPosition])

            override fun getChangePayload(oldPosition: Int, newPosition: Int) =
                diffCallback.getChangePayload(oldItems[oldPosition], newItems[newPosition])
        })
        // items must be swapped before dispatchUpdatesTo, so that rebinds triggered by the
        // notifications read the new list.
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = viewHolderManager.getType(items[position], position)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        // The unchecked cast relies on the manager building holders of T for every type that
        // getType reports.
        val holder = viewHolderManager.createViewHolder(viewType, parent, LayoutInflater.from(parent.context))
            as BaseViewHolder<T>
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            // The position is read at click time, so moves made after binding are respected; a
            // click on a row being removed is ignored.
            if (position != RecyclerView.NO_POSITION) onViewClicked?.invoke(position, holder.itemViewType, items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) =
        holder.bindViewHolder(position, items[position])

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full bind; otherwise the payloads from getChangePayload go to
        // bindWithPayload.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else holder.bindWithPayload(position, items[position], payloads)
    }
}
