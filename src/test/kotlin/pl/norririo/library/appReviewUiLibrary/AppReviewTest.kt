/*
 * Follows the app-review flow from counting happy sessions to sending a review. A factory built
 * from AppReviewConfiguration creates review objects that share stored session counts, and
 * ReviewDialog sends the form to the configured URL. Here two sessions of at least 200 ms each are
 * needed before shouldAskForReview turns true, and after a review is sent new instances no longer
 * ask. Koin provides the UI module's dependencies, so the test starts it and stops it afterwards
 * along with the stub server.
 */
package pl.norririo.library.appReviewUiLibrary

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewDialog
import pl.norririo.library.appReviewUiLibrary.initialization.AppReviewUiModule
import review.transferData.AppReview
import stubs.server.StubServer
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class AppReviewTest {
    /**
     * Sets a Material theme before super.onCreate, so the dialog shown in this activity inflates
     * its views under that theme.
     */
    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = StubServer()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @Test
    fun afterTheHappySessionsTheDialogSendsTheReviewAndIsNotAskedAgain() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppReviewUiModule())
        }
        // With these settings, two applicationStarted sessions must each last the full 200 ms to
        // count.
        val factory = AppReviewConfiguration(url = "${server.baseUrl}/review", applicationId = "ostrow", applicationVersion = "3.0.5")
            .initializeFactory(HappySessionConfig(eventsCount = 2, eventsTime = 200.milliseconds))
        val review = factory.create()
        runBlocking {
            // a session cut short of the time doesn't count
            withTimeoutOrNull(20.milliseconds) { review.applicationStarted() }
            review.applicationStarted()
            // One counted session of the two needed.
            assertFalse(review.shouldAskForReview)
            review.applicationStarted()
        }
        // A new instance from the factory sees both sessions, so the count is kept outside any
        // single instance.
        assertTrue(factory.create().shouldAskForReview)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = ReviewDialog().apply { show(activity.supportFragmentManager, null) }
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        // The dislike button leads to the form; idling lets that change show before the fields are
        // filled.
        view.findViewById<View>(R.id.review_dislike_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<EditText>(R.id.review_form_email_value).setText("ania@example.com")
        view.findViewById<EditText>(R.id.review_form_comment_value).setText("The map is slow")
        view.findViewById<View>(R.id.review_send_button).performClick()
        // Sending is asynchronous, so the test waits until the server holds a review and the
        // dialog has closed.
        waitFor { server.reviews.isNotEmpty() && !dialog.isAdded }

        assertEquals(
            AppReview("ostrow", "3.0.5", positive = false, "ania@example.com", "The map is slow"),
            Json.decodeFromString<AppReview>(server.reviews.single())
        )
        // Once a review is sent, new instances from the factory stop asking.
        assertFalse(factory.create().shouldAskForReview)
    }
}
