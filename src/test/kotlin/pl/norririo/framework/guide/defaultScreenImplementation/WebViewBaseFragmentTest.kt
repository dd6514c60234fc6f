/*
 * Checks that a WebViewBaseFragment given a slug in its arguments loads that page's text for the
 * current language from the downloaded guide, with JavaScript left off. The guide is first fetched
 * from the class-wide stub guide server and the locale is set. Then the fragment is attached to a
 * host activity. The page loads asynchronously, so the test polls the web view's shadow until HTML
 * has been loaded.
 */
package pl.norririo.framework.guide.defaultScreenImplementation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.decorators.AboutAppWebViewDecorator
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import testing.HostActivity
import testing.waitFor
import testing.downloadTheGuide

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class WebViewBaseFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** A page screen as the app's about-app screens are; its view is built here, as no layout of the libraries holds a web view. */
    class PageFragment : WebViewBaseFragment() {
        /**
         * Zero because onCreateView is overridden and builds the view in code, so this value is
         * not used to inflate anything here.
         */
        override val layoutId = 0
        /**
         * The web view built below takes this id, so the base class can look it up through
         * webViewResourceId.
         */
        override val webViewResourceId = android.R.id.text1
        override val defaultDecorator = AboutAppWebViewDecorator()
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { addView(WebView(context).apply { id = webViewResourceId }) }
    }

    @Test
    fun theScreenShowsThePageOfItsSlugInTheCurrentLanguage() {
        // Fills the database from the guide server before the screen queries it.
        downloadTheGuide()
        // The page text is chosen by this locale, so the locale must be set before the fragment
        // loads its page.
        LanguageManager.currentLocale = Locale("en")
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = PageFragment().apply { arguments = Bundle().apply { putSlug("app-accessibility") } }
        // commitNow runs the transaction synchronously, so requireView works on the following
        // lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val webView = fragment.requireView().findViewById<WebView>(android.R.id.text1)
        // Loading is asynchronous, so waitFor polls until the page's HTML has reached the web
        // view.
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertEquals("<p>The app is partly accessible.</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)
        assertFalse(webView.settings.javaScriptEnabled)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
