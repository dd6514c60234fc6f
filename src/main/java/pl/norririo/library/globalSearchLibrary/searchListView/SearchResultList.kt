/*
 * A results list that caps its measured height at maxHeight pixels by rewriting the height spec
 * before it measures.
 */
package pl.norririo.library.globalSearchLibrary.searchListView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/**
 * A search view's list of results, no higher than [maxHeight] pixels.
 */
class SearchResultList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<SearchResultRow>(context, attrs) {

    var maxHeight: Int = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val size = View.MeasureSpec.getSize(heightSpec)
        // Only an unbounded spec, or one larger than the limit, is capped: with maxHeight 600,
        // EXACTLY 800 becomes AT_MOST 600, while AT_MOST 400 passes unchanged.
        val limited = if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            View.MeasureSpec.makeMeasureSpec(maxHeight.coerceAtMost(View.MEASURED_SIZE_MASK), View.MeasureSpec.AT_MOST)
        } else heightSpec
        super.onMeasure(widthSpec, limited)
    }
}
