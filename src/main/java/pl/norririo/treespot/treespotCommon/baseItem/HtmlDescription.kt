package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.TextView
import androidx.core.text.HtmlCompat

// An item's description, written as HTML in the guide database.
class HtmlDescription(val html: String?) {
    fun asString(): String = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    fun loadToTextView(textView: TextView) {
        textView.text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
