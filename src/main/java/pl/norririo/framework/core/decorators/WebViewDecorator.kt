package pl.norririo.framework.core.decorators

import android.webkit.WebView

// Sets up a web view before a screen loads its page into it.
interface WebViewDecorator {
    fun decorate(webView: WebView)
}

// The about-app pages: text on the screen's own background, no scripts.
class AboutAppWebViewDecorator : WebViewDecorator {
    override fun decorate(webView: WebView) {
        webView.settings.javaScriptEnabled = false
        webView.setBackgroundColor(0)
        webView.isVerticalScrollBarEnabled = false
    }
}
