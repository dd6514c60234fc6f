/*
 * Shows HTML attribution text with clickable links in the bottom-end corner of a FrameLayout.
 * Nothing is configured until addToContainer is called, which attaches the label, positions it and
 * fills in its text.
 */
package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.textColor

open class MapProviderLabel(val labelMessage: String, context: Context) : AppCompatTextView(context) {

    fun addToContainer(frameLayout: FrameLayout, margin: Int = context.dip(8)) {
        frameLayout.addView(this)
        // Replaces the default params that addView assigned and pins the label to the bottom-end
        // corner. The same margin applies on every side, 8 dp when no margin is passed.
        layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.END or Gravity.BOTTOM
            setMargins(margin, margin, margin, margin)
        }

        text = Html.fromHtml(labelMessage)
        linksClickable = true
        setLinkTextColor(0xFF0000FF.toInt())
        // Without LinkMovementMethod, the links parsed from the HTML would not respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
        textColor = 0xFF000000.toInt()
    }
}
