/*
 * A RecyclerView that owns a DifferentialListAdapter of T. initialize must run before submitList,
 * onRowClickedListener or touchCallback, because all three reach itemAdapter, a lateinit that
 * throws until it is set. A swipe removes the row from the adapter's items directly, outside the
 * diffing of submitList, and then hands the item to the caller.
 */
package pl.norririo.library.lists.recyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter

/**
 * A list of [T] shown with a [DifferentialListAdapter]: [initialize] it once, then [submitList] each new list.
 */
open class BaseRecyclerView<T : IdentifiableEntity>(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    /**
     * Set only by initialize; subclasses can read it but cannot replace it.
     */
    protected lateinit var itemAdapter: DifferentialListAdapter<T>
        private set

    fun initialize(
        viewHolderManager: ViewHolderManager<T>,
        layoutManager: LayoutManager,
        snapHelper: SnapHelper? = null,
        diffCallback: DiffUtil.ItemCallback<T> = DefaultItemCallback(),
    ) {
        // Calling initialize again builds a fresh adapter, dropping the items and click listener
        // of the previous one.
        itemAdapter = DifferentialListAdapter(viewHolderManager, diffCallback)
        this.layoutManager = layoutManager
        adapter = itemAdapter
        snapHelper?.attachToRecyclerView(this)
    }

    // Without defaults, so that subclasses can call it through super
    fun initialize(viewHolderManager: ViewHolderManager<T>, layoutManager: LayoutManager, snapHelper: SnapHelper?) =
        initialize(viewHolderManager, layoutManager, snapHelper, DefaultItemCallback())

    fun submitList(list: List<T>) = itemAdapter.submitList(list)

    /**
     * The adapter's position and view type are dropped; only the entity reaches listener.
     */
    fun onRowClickedListener(listener: (T) -> Unit) = itemAdapter.setOnViewClicked { _, _, entity -> listener(entity) }

    /**
     * Lets the user swipe rows away in [swipeDirs] (ItemTouchHelper.LEFT, RIGHT...): the row leaves the list
     * at once and [onSwiped] gets its item.
     */
    fun touchCallback(swipeDirs: Int, onSwiped: (SwipedRow<T>) -> Unit) {
        // Drag directions of 0 turn off drag and drop; only swipes in swipeDirs are handled.
        val callback = object : ItemTouchHelper.SimpleCallback(0, swipeDirs) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder) = false

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                // A holder with no adapter position is ignored, so no wrong index is removed.
                if (position == NO_POSITION) return
                // Removing in place and then calling notifyItemRemoved means a later submitList
                // diffs against the list without this item.
                val item = itemAdapter.items.removeAt(position)
                itemAdapter.notifyItemRemoved(position)
                onSwiped.invoke(SwipedRow(item))
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(this)
    }
}

class SwipedRow<T>(val item: T)
