/*
 * Image view that follows horizontal drags, snapping translationX to DragProgress points and
 * reporting the matching percent to dragPercentListener. A press stores the raw finger x and the
 * current translation, and each move adds the finger's travel to that start before snapping,
 * clamping and converting. moveToPercent positions the view directly and defers the translation
 * until setBoundaries has run.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.absoluteValue

class DraggableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var dragProgress: DragProgress? = null
    private var startTranslation = 0f
    private var startPoint = 0f
    var dragPercentListener: ((Int) -> Unit)? = null
    private var lastPercent = 0
    private var leftBoundary = 0f
    private var rightBoundary = 0f
    private var bannedValue: Int? = null
    private var pendingPercent: Int? = null

    fun setBoundaries(leftBoundary: Float,rightBoundary: Float,chunks: Int) {
        this.leftBoundary = leftBoundary
        this.rightBoundary = rightBoundary
        val dragProgress = DragProgress(leftBoundary,rightBoundary,chunks)
        this.dragProgress = dragProgress
        // A percent requested before any boundaries existed is applied now and then cleared.
        pendingPercent?.let { translationX = dragProgress.findTranslationByPercent(it) }
        pendingPercent = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dragProgress = this.dragProgress
        if (event.action == MotionEvent.ACTION_DOWN) onDownAction(event)
        if (event.action == MotionEvent.ACTION_MOVE && dragProgress != null) onMoveAction(event,dragProgress)
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true
    }

    private fun onDownAction(event: MotionEvent) {
        startPoint = event.rawX
        startTranslation = translationX
    }

    private fun onMoveAction(event: MotionEvent,dragProgressCalculator: DragProgress) {
        var findClosest = dragProgressCalculator.findClosest(event.rawX - startPoint + startTranslation)
        findClosest = findClosest.coerceAtLeast(leftBoundary)
        findClosest = findClosest.coerceAtMost(rightBoundary)
        // Example: a snapped 150 between 0 and 300 gives 50. With a negative range, −90 over a
        // width of 300 gives −30, which findPercent turns into 70.
        val result = ((findClosest/rightBoundary.minus(leftBoundary).absoluteValue)*100).toInt()
        val findPercent = dragProgressCalculator.findPercent(result)
        // A move landing on the banned percent changes neither the listener nor the translation,
        // so the view stays put.
        if(bannedValue == null || findPercent != bannedValue) {
            notifyListener(findPercent)
            translationX = findClosest
        }
    }

    fun moveToPercent(percent: Int) {
        notifyListener(percent)
        val dragProgress = this.dragProgress
        if (dragProgress == null) {
            pendingPercent = percent
        } else {
            translationX = dragProgress.findTranslationByPercent(percent)
        }
    }

    private fun notifyListener(percent: Int) {
        // lastPercent starts at 0, so a first report of 0 never reaches the listener.
        if(lastPercent != percent) {
            lastPercent = percent
            dragPercentListener?.invoke(percent)
        }
    }

    fun bannedValue(newBannedValue: Int) {
        bannedValue = newBannedValue
    }
}
