/*
 * A rounded, outlined strip of small indicator views marking which of several positions is
 * current. create builds one child per position and selects the first, and select then moves the
 * selected state. The selector drawable on each child sets how each state looks.
 */
package pl.norririo.treespot.guideUi.trip.navigation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.guideModel.R

class IndicatorView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        val primaryColor = context.loadColor(context.getAttrColorRes(R.attr.colorPrimary))
        val backgroundColor = context.loadColor(context.getAttrColorRes(R.attr.backgroundColor))
        val shape = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setCornerRadius(dipF(12))
            setColor(backgroundColor)
            setStroke(dip(1), primaryColor)
        }
        background = shape
    }

    fun create(size: Int) {
        // An equal count keeps the children and their current selection, so repeated calls with
        // the same size do nothing.
        if (size == childCount) {
            return
        }
        removeAllViews()
        // Starts a delayed transition so the change of children is animated.
        TransitionManager.beginDelayedTransition(this)
        (0 until size).map { createDefaultView() }
            .onEach { addView(it) }
            .onEach { view -> view.updateParams() }
            .firstOrNull()
            ?.isSelected = true
    }

    fun select(position: Int) {
        try {
            children.forEach { it.isSelected = false }
            // For a position outside the children, getChildAt yields null and the resulting
            // exception is caught and printed, so all indicators end up cleared.
            getChildAt(position).isSelected = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun View.updateParams() {
        // The cast relies on addView having given the child LinearLayout params, which extend the
        // margin params.
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = dip(10)
            width = dip(20)
        }
    }

    private fun createDefaultView() = View(context).apply {
        setBackgroundResource(R.drawable.indicator_selector)
        elevation = dipF(2)
    }
}
