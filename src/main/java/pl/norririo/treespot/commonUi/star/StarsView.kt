/*
 * Lays out five StarView children in one row with equal weight and turns a touch position into a
 * rating. A touch and selectUntilIndex both split the stars into a selected leading part and the
 * rest. They select that part from left to right and deselect the rest from right to left, each
 * star starting 50 ms after the one before. Touches also report the selected count to
 * onTouchEventListener.
 */
package pl.norririo.treespot.commonUi.star

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import kotlin.time.Duration.Companion.milliseconds

import pl.norririo.library.view_utils_library.dip

class StarsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var selectedCount = 0
        private set

    private val stars =
        (1..5).map { StarView(context, attrs) }.onEach { addView(it) }.onEach {
            (it.layoutParams as LayoutParams).apply {
                width = dip(60)
                weight = 1f
                it.layoutParams = this
            }
        }

    fun selectUntilIndex(index: Int) {
        // index is the count of stars to select, for example 3 selects the first three and
        // deselects the last two; subList throws for values outside 0 to 5.
        val startsToSelect = stars.subList(0, index)
        val startToDeselect = stars - startsToSelect
        selectList(startsToSelect)
        deselectList(startToDeselect)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        // A star counts as selected once the touch passes a quarter of its width
        val startsToSelect = stars.filter {
            // Example: for a star at x 100 with width 80, a touch at x 121 or more selects it.
            it.x + it.width / 4 < x
        }
        val startToDeselect = stars - startsToSelect
        selectList(startsToSelect)
        deselectList(startToDeselect)
        onTouchEventListener?.invoke(startsToSelect.size)
        // Returning true consumes the touch, so the later move events of the same gesture also
        // arrive here and keep updating the rating.
        return true
    }

    private fun deselectList(startToDeselect: List<StarView>) {
        // The list is reversed so the rightmost star deselects first with no delay, then each star
        // to its left follows 50 ms later.
        startToDeselect.reversed().forEachIndexed { index, starView ->
            starView.deselectStar((50L * index).milliseconds)
        }
    }

    private fun selectList(startsToSelect: List<StarView>) {
        selectedCount = startsToSelect.size
        startsToSelect.forEachIndexed { index, starView ->
            starView.selectStar((50L * index).milliseconds)
        }
    }

    var onTouchEventListener: ((Int) -> (Unit))? = null
}
