/*
 * Checks under Robolectric that the about-app screen and the accessibility-statement screen each
 * load the guide's HTML for their slug into their WebView. `page` hosts a fragment in a fresh
 * HostActivity with the slug in its arguments. It returns the fragment's WebView once the
 * Robolectric shadow has recorded loaded data. The test downloads the guide and sets the Polish
 * locale before opening either page, so the expected texts are the Polish ones that the
 * class-level guide server rule serves.
 */
package pl.norririo.treespot.ostrowwielkopolski.baseScreens

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.baseScreens.aboutApp.AboutAppFragment
import pl.norririo.treespot.ostrowwielkopolski.baseScreens.accessibilityStatement.AccessibilityStatementFragment
import testing.HostActivity
import testing.waitFor
import testing.downloadTheGuide

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class AboutAppPagesTest {

    @After
    fun tearDown() {
        // Clears the global Koin context after each test so that no definitions carry over into
        // the next test's application.
        stopKoin()
    }

    // Each screen with the slug that the app's navigation hands it
    private fun page(fragment: Fragment, slug: String): WebView {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The arguments are set before the fragment is added, so they are already in place when
        // `commitNow` runs its lifecycle.
        fragment.arguments = Bundle().apply { putSlug(slug) }
        // `commitNow` runs the transaction synchronously, so `requireView` on the next line
        // already has a view to search.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.requireView().findViewById<WebView>(R.id.app_web_view)
        // The view can exist before any HTML is loaded into it, and `lastLoadDataWithBaseURL`
        // stays null until then, so returning earlier would make the callers read null.
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        return webView
    }

    @Test
    fun aboutTheAppAndTheAccessibilityStatementShowTheirPagesOfTheGuide() {
        downloadTheGuide()
        LanguageManager.currentLocale = Locale("pl")

        val about = page(AboutAppFragment(), "app-info")
        assertEquals("<p>Przewodnik po Ostrowie Wielkopolskim.</p>", shadowOf(about).lastLoadDataWithBaseURL.data)
        // The version label is a sibling of the WebView, so it is reached through the WebView's
        // parent; the test expects GONE, so INVISIBLE would fail the check.
        assertEquals(View.GONE, (about.parent as View).findViewById<View>(R.id.app_version).visibility)

        val accessibility = page(AccessibilityStatementFragment(), "app-accessibility")
        assertEquals("<p>Aplikacja jest częściowo dostępna.</p>", shadowOf(accessibility).lastLoadDataWithBaseURL.data)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
