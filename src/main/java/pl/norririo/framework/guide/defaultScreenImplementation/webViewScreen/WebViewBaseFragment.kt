/*
 * Subclasses supply the layout, the id of its web view and a decorator. Once the view exists, the
 * decorator is applied first; then the page is read off the main thread and its content is loaded
 * as HTML.
 */
package pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.guide.extensions.getSlug
import pl.norririo.framework.guide.repository.PageRepository

// A screen that shows the page of the guide database named by the slug in its arguments, in its layout's web view.
abstract class WebViewBaseFragment : Fragment() {
    abstract val layoutId: Int
    abstract val webViewResourceId: Int
    abstract val defaultDecorator: WebViewDecorator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(webViewResourceId)
        defaultDecorator.decorate(webView)
        // Without a slug, the decorated view stays empty.
        val slug = arguments?.getSlug() ?: return
        // The view's lifecycle scope cancels the load if the view is destroyed first, so the web
        // view is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            // An unknown slug loads nothing.
            val page = withContext(Dispatchers.IO) { PageRepository().getPage(slug) } ?: return@launch
            webView.loadDataWithBaseURL(null, page.content, "text/html", "UTF-8", null)
        }
    }
}
