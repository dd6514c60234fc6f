/*
 * Runs sign-up, sign-out and sign-in through an app activity's user panel against an account stub
 * server. The server's base URL is put into TreespotApplication.BASE_URL_PROPERTY for the whole
 * class. The activity is reached from an intro activity's events entry and the panel is opened.
 * Each screen of the panel's own navigation graph is awaited with shows before fields are typed
 * and buttons clicked. Between sign-out and sign-in the stub server awards points, which the
 * account screen's history must then list.
 */
package pl.norririo.treespot.ostrowwielkopolski

import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.ostrowwielkopolski.navigation.AppActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import stubs.server.AccountServer
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class UserPanelTest {
    companion object {
        /**
         * One server for the class, started before any test and closed after all of them.
         */
        private lateinit var server: AccountServer

        // The app finds the account server at its base URL
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set before any test builds its activities, so the app finds this server at the base
            // URL.
            server = AccountServer().also { System.setProperty(TreespotApplication.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(TreespotApplication.BASE_URL_PROPERTY)
            server.close()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The nav controller of the panel's own host, separate from the activity's main navigation
     * host.
     */
    private fun AppActivity.panel(): NavController = findNavController(R.id.user_panel_host_fragment)

    // The panel's screen at [destination], once its view is in place
    private fun AppActivity.shows(destination: Int): View {
        // The panel's host is a child of the user_panel fragment, not of the activity's fragment
        // manager.
        val host = supportFragmentManager.findFragmentById(R.id.user_panel_fragment)!!.childFragmentManager
            .findFragmentById(R.id.user_panel_host_fragment) as NavHostFragment
        // (the clock moves on for the screens' shared-element transitions)
        fun shown() = host.childFragmentManager.fragments.singleOrNull()
            ?.takeIf { it.javaClass.name == (panel().currentDestination as? FragmentNavigator.Destination)?.className }
        // Waits up to five seconds for both the destination and an attached view. The assertion
        // that follows reports a wrong destination if the wait ran out.
        waitUntil(5_000) { panel().currentDestination?.id == destination && shown()?.view?.isAttachedToWindow == true }
        assertEquals(destination, panel().currentDestination?.id)
        // Throws if no matching view appeared, even when the destination already matches.
        return shown()!!.requireView()
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private fun View.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    // The app activity opens the user panel (its drawer's callback): a new user signs up and sees the account, signs out,
    // and signs in again to the account with the points history
    @Test
    fun thePanelSignsUpOutAndInToTheAccountWithItsPoints() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.appNavigation.openEvents()
        val events = generateSequence { shadowOf(intro).nextStartedActivity }.first { it.component?.className == AppActivity::class.java.name }
        val screen = Robolectric.buildActivity(AppActivity::class.java, events).setup().get()

        // Opens the panel as the drawer's callback would; with no one signed in, the first screen
        // is sign-in.
        screen.userPanel.open()
        screen.shows(R.id.signInFragment).findViewById<View>(R.id.to_sign_up_button).performClick()
        screen.shows(R.id.signUpFragment).apply {
            type(R.id.user_login, "ania")
            type(R.id.password, "secret")
            type(R.id.confirm_password, "secret")
            type(R.id.email, "ania@example.com")
            findViewById<View>(R.id.sign_up_button).performClick()
        }
        assertEquals("ania", screen.shows(R.id.userAccountFragment).findViewById<TextView>(R.id.username_value).text.toString())

        // The sign-out button is looked up through the whole activity, where the account screen
        // shows it.
        screen.findViewById<View>(R.id.sign_out_button).performClick()
        // The award is made on the server while signed out, so the history can only arrive with
        // the sign-in that follows.
        server.award("ania", "Quest: Old Town", 30, "2026-05-01 10:00:00")
        screen.shows(R.id.signInFragment).apply {
            type(R.id.user_login, "ania")
            type(R.id.password, "secret")
            findViewById<View>(R.id.sign_in_button).performClick()
        }
        val history = screen.shows(R.id.userAccountFragment).findViewById<RecyclerView>(R.id.points_acquired_event_list)
        // Rows appear once the history has loaded, so the test waits for exactly one laid-out row.
        waitFor { history.childCount == 1 }
        // startsWith allows more text in the row after the quest's name.
        assertTrue(history.getChildAt(0).findViewById<TextView>(R.id.row_description).text.startsWith("Quest: Old Town"))
    }
}
