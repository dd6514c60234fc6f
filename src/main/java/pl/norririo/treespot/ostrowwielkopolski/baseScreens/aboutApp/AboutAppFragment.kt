/*
 * Shows the about-app screen in the base fragment's web view, styled by AboutAppWebViewDecorator,
 * with an optional version line under it. After the base setup runs, it pushes the root view below
 * the status bar, shows or hides the version text, and makes the web view transparent with no
 * overscroll effect.
 */
package pl.norririo.treespot.ostrowwielkopolski.baseScreens.aboutApp

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import pl.norririo.framework.core.decorators.AboutAppWebViewDecorator
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.core.extensions.getVersion
import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment
import pl.norririo.treespot.ostrowwielkopolski.R

class AboutAppFragment : WebViewBaseFragment() {
    override val webViewResourceId: Int = R.id.app_web_view
    override val defaultDecorator: WebViewDecorator = AboutAppWebViewDecorator()
    override val layoutId: Int = R.layout.fragment_about_app

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener runs each time insets change and resets the top margin. It returns the
        // insets unconsumed, so child views still receive them.
        view.setOnApplyWindowInsetsListener { _, insets ->
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }

        // This is null when the fragment has no arguments.
        val version = arguments?.getVersion()

        // A null or empty version hides the label. For "2.3" the label reads the
        // application_version string, a space, then "2.3".
        if (version?.isNotEmpty() == true) {
            val text = getString(R.string.application_version) + " " + version
            view.findViewById<TextView>(R.id.app_version)?.isVisible = true
            view.findViewById<TextView>(R.id.app_version)?.text = text
        } else {
            view.findViewById<TextView>(R.id.app_version)?.isVisible = false
        }

        // A transparent background lets the layout's own background show behind the page content.
        this.view!!.findViewById<WebView>(R.id.app_web_view).setBackgroundColor(Color.TRANSPARENT)
        this.view!!.findViewById<WebView>(R.id.app_web_view).overScrollMode = View.OVER_SCROLL_NEVER
    }
}
