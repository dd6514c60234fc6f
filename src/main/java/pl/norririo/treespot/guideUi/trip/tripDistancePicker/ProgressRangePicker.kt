/*
 * Two-thumb range picker whose DraggableImageView thumbs report percents that are merged into
 * currentPercentRange. Its setter notifies rangePercentListener and sets view2's margins to span
 * the range. Every onLayout rebuilds both thumbs' boundaries from the picker width and rewires
 * their listeners. Each thumb bans the other's latest percent, and the second thumb moves as a
 * negative translation from 0.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.guideUi.databinding.ViewProgressRangePickerBinding
import kotlin.math.max
import kotlin.math.min

class ProgressRangePicker(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val viewBinding: ViewProgressRangePickerBinding

    var currentPercentRange: PercentRange = PercentRange(0,100)
        private set(value) {
            field = value
            rangePercentListener?.invoke(value)
            updateView(value)

        }
    var rangePercentListener: ((PercentRange) -> Unit)? = null

    private fun updateView(value: PercentRange) {
        val pickerWidth = this.width
        viewBinding.view2.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Example: the range 20 to 70 on a 500 px picker gives a left margin of 100 and a
            // right margin of 150.
            params.leftMargin = (value.leftValue * pickerWidth / 100f).toInt()
            params.rightMargin = ((100f - value.rightValue) * pickerWidth / 100f).toInt()
            layoutParams = params
        }

    }

    data class PercentRange(
        private val firstViewPercent: Int,
        private val secondViewPercent: Int
    ) {
        fun isDefault(): Boolean {
            return firstViewPercent==0 && secondViewPercent ==100
        }

        /**
         * The two percents are unordered, so the thumbs may cross, and min and max recover the
         * span.
         */
        val leftValue: Int
            get() = min(firstViewPercent,secondViewPercent)

        val rightValue: Int
            get() = max(firstViewPercent,secondViewPercent)

        internal fun onNewPercentFromFirstView(value: Int) = copy(firstViewPercent = value)

        internal fun onNewPercentFromSecondView(value: Int) = copy(secondViewPercent = value)

        override fun toString(): String {
            return "Left value $leftValue Right value $rightValue"
        }
    }

    init {
        viewBinding = ViewProgressRangePickerBinding.inflate(context.layoutInflater,this)
        clipChildren = false
        clipToPadding = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only width changes matter because the margins depend on width, and post moves the
        // layoutParams change out of the current layout pass.
        if (w != oldw) post { updateView(currentPercentRange) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewBinding.distancePickerFirstTouch.run {
            // The track is the picker width minus the thumb width, split into 100 chunks, so each
            // snap point is one percent.
            setBoundaries(0f, this@ProgressRangePicker.width.toFloat() - width, 100)
            dragPercentListener = { percent ->
                currentPercentRange = currentPercentRange.onNewPercentFromFirstView(percent)
                viewBinding.distancePickerSecondTouch.bannedValue(percent)
            }
        }
        viewBinding.distancePickerSecondTouch.run {
            // This range runs from the negative track length to 0, which selects the negative
            // policy.
            setBoundaries(-this@ProgressRangePicker.width.toFloat()+width,0f,100)
            dragPercentListener = { percent ->
                currentPercentRange = currentPercentRange.onNewPercentFromSecondView(percent)
                viewBinding.distancePickerFirstTouch.bannedValue(percent)
            }
        }
    }

    fun setRange(fromPercent: Int, toPercent: Int) {
        viewBinding.distancePickerFirstTouch.moveToPercent(fromPercent)
        viewBinding.distancePickerSecondTouch.moveToPercent(toPercent)
        // Thumb listeners may already have updated the range, and this sets both values together
        // and notifies once more.
        currentPercentRange = PercentRange(fromPercent,toPercent)
    }
}
