/*
 * Shows the accessibility statement in a WebView hosted by WebViewBaseFragment, which is given the
 * layout, the WebView id and a default decorator. After the base setup, the root view's top margin
 * tracks the system status inset and the WebView is made transparent with no overscroll effect.
 */
package pl.norririo.treespot.ostrowwielkopolski.baseScreens.accessibilityStatement

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.updateLayoutParams
import pl.norririo.framework.core.decorators.AboutAppWebViewDecorator
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment
import pl.norririo.treespot.ostrowwielkopolski.R

class AccessibilityStatementFragment : WebViewBaseFragment() {
    override val webViewResourceId = R.id.app_web_view
    override val defaultDecorator: WebViewDecorator = AboutAppWebViewDecorator()
    override val layoutId: Int
        get() = R.layout.fragment_accessibility_statement

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each time insets are dispatched, the root's top margin is set to the system window top
        // inset so content starts below the status bar. The insets are then returned unchanged.
        view.setOnApplyWindowInsetsListener { _, insets ->
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets!!.systemWindowInsetTop
            }
            insets
        }

        requireView().findViewById<WebView>(R.id.app_web_view).apply {
            // A color of 0 is fully transparent ARGB, so whatever is behind the WebView shows
            // through.
            setBackgroundColor(0)
            overScrollMode = WebView.OVER_SCROLL_NEVER
        }
    }
}
