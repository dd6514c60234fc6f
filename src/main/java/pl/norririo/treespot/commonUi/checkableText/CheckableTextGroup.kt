/*
 * Keeps a single choice by hooking each CheckableText that is added: its check-change callback
 * unchecks all the other texts.
 */
package pl.norririo.treespot.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/** Holds [CheckableText]s of which at most one is checked: checking one unchecks the others. */
class CheckableTextGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The first checked direct child, or null when none is checked.
     */
    val checked: CheckableText?
        get() = children.filterIsInstance<CheckableText>().firstOrNull { it.isChecked }

    /**
     * ViewGroup's other addView overloads and XML inflation all end here, so every child gets
     * hooked.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is CheckableText) {
            // A child that is added already checked wins over any text checked earlier.
            if (child.isChecked) uncheckOthers(child)
            // CheckableText calls this only on a real change, so unchecking the others does not
            // loop back.
            child.onCheckedChange = { if (it.isChecked) uncheckOthers(it) }
        }
    }

    private fun uncheckOthers(checkedText: CheckableText) =
        children.filterIsInstance<CheckableText>().filter { it != checkedText }.forEach { it.isChecked = false }
}
