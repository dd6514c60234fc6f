/*
 * An app bar that inflates its own layout, reads an optional title from XML attributes and shows
 * or hides the title to match, and exposes the filter view from that layout.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

class CollapsingFilterView(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    lateinit var titleTextView: TextView
    /**
     * Looked up on every access, so it only resolves after init has inflated the layout.
     */
    val filterView: ListFilterView
        get() = findViewById(R.id.list_filter_view)

    init {
        View.inflate(context, R.layout.collapsing_filter_view, this)
        titleTextView = findViewById(R.id.app_bar_title)
        // Without attributes the title keeps whatever visibility the layout gives it.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CollapsingFilterView)
            try {
                val titleTextValue = a.getString(R.styleable.CollapsingFilterView_titleText)
                if (!titleTextValue.isNullOrEmpty()) {
                    titleTextView.showView()
                    titleTextView.text = titleTextValue
                } else {
                    titleTextView.hideView()
                }
            } finally {
                // Recycled in finally so the styled attributes are released even if reading them
                // throws.
                a.recycle()
            }
        }
    }

    /**
     * Only the text changes, so a title hidden at inflation stays hidden.
     */
    fun setTitle(title: String) {
        titleTextView.text = title
    }
}
