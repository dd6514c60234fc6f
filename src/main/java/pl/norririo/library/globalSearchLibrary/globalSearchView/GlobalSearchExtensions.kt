package pl.norririo.library.globalSearchLibrary.globalSearchView

import android.view.View
import android.view.ViewGroup

import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView

fun GlobalSearchView<*>.centerHeightOf(view: View) {
    // Posting waits until after layout, so view.height and the label values are measured and not
    // zero.
    this.post {
        onSearchViewMeasured(view)
    }
}

// Aligns the vertical center of the view with the center of the search label.
private fun GlobalSearchView<*>.onSearchViewMeasured(view: View) {
    val labelCenterHeight = labelHeight / 2 + labelGlobalY
    val layoutParams = view.layoutParams
    val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
    // Label height 40 at Y 100 gives center 120; a view 30 high gets topMargin 105.
    marginLayoutParams.topMargin = labelCenterHeight - view.height / 2
    view.layoutParams = marginLayoutParams
}
