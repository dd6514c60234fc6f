package pl.norririo.treespot.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView

/** A text that a tap checks; inside a [CheckableTextGroup] it is one choice of several. */
class CheckableText(context: Context, attrs: AttributeSet?) : AppCompatCheckedTextView(context, attrs) {

    internal var onCheckedChange: ((CheckableText) -> Unit)? = null

    init {
        setOnClickListener { isChecked = true }
    }

    override fun setChecked(checked: Boolean) {
        val changed = checked != isChecked
        super.setChecked(checked)
        if (changed) onCheckedChange?.invoke(this)
    }
}
