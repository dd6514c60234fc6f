/*
 * Inflates its own layout into itself and fills the icon and text from the drawerButtonText and
 * drawerButtonIcon attributes.
 */
package pl.norririo.treespot.commonUi.drawer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.commonUi.databinding.DrawerButtonBinding

/** A drawer menu entry: an icon and a text, both given in the layout. */
class DrawerButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Declared before init, so the binding exists when the attributes are read.
     */
    private val viewBinding = DrawerButtonBinding.inflate(layoutInflater, this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DrawerButton)
        try {
            viewBinding.introText.text = attributes.getString(R.styleable.DrawerButton_drawerButtonText)
            viewBinding.introDrawable.setImageDrawable(attributes.getDrawable(R.styleable.DrawerButton_drawerButtonIcon))
        } finally {
            attributes.recycle()
        }
    }
}
