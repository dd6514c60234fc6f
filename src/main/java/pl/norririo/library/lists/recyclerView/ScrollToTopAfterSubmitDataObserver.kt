package pl.norririo.library.lists.recyclerView

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls [recyclerView] back to its first row when a submitted list adds rows, and with
 * [alsoOnRemoveAndMove] also when it only removes or reorders them (a narrowed search).
 */
class ScrollToTopAfterSubmitDataObserver(
    private val recyclerView: RecyclerView,
    private val alsoOnRemoveAndMove: Boolean = false,
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scrollToTop()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        if (alsoOnRemoveAndMove) scrollToTop()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        if (alsoOnRemoveAndMove) scrollToTop()
    }

    private fun scrollToTop() = recyclerView.scrollToPosition(0)
}
