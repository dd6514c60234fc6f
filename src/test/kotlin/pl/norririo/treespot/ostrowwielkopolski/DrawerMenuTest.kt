/*
 * Drives the app activity's drawer menu under Robolectric. After downloadTheGuide prepares English
 * content, the test opens the events screen from an intro activity and presses the bottom app
 * bar's only image button. It then steps the drawer's slide until the drawer is open and checks
 * the visible entries' texts in order. Finally it follows the trips entry to a new app activity
 * whose navigation graph sits in the trips feature. The guide stub server lives for the whole
 * class through the class rule, and each test's Koin context is stopped afterwards.
 */
package pl.norririo.treespot.ostrowwielkopolski

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomappbar.BottomAppBar
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.treespot.ostrowwielkopolski.navigation.AppActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.navigationDestination
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class DrawerMenuTest {
    /**
     * Runs before each test, so the guide content is present and English is set before any
     * activity is built; the expected menu texts are the English ones.
     */
    @Before
    fun guideDownloaded() = downloadTheGuide("en")

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Collects TextView texts depth-first in child order. Children that are not VISIBLE are
     * skipped together with their whole subtree, but the view it is called on is not checked
     * itself.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).takeIf { child -> child.visibility == View.VISIBLE }?.texts().orEmpty() }
        else -> emptyList()
    }

    // The events screen opened from the home screen; the menu button of its bottom bar slides the drawer in, whose entries
    // lead to the other screens
    @Test
    fun theMenuButtonOpensTheDrawerAndAnEntryOpensItsScreen() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.appNavigation.openEvents()
        // Robolectric only records started activities, so recorded intents are taken one by one
        // until the AppActivity one. When they run out the sequence ends and first throws.
        val events = generateSequence { shadowOf(intro).nextStartedActivity }.first { it.component?.className == AppActivity::class.java.name }
        val screen = Robolectric.buildActivity(AppActivity::class.java, events).setup().get()
        val bar = screen.findViewById<BottomAppBar>(R.id.bottom_app_bar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()

        // Robolectric draws no frames: the drawer's slide is stepped as a frame's drawing steps it
        val drawer = screen.findViewById<DrawerLayout>(R.id.app_root)
        // Each round runs the main looper 100 ms on and calls computeScroll by hand, moving the
        // slide one step as a drawn frame would. This repeats until the start drawer reports open.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            drawer.computeScroll()
            drawer.isDrawerOpen(GravityCompat.START)
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val menu = screen.findViewById<View>(R.id.layout_drawer)
        // Only visible entries count, in layout order, so hiding, adding or reordering an entry
        // changes this list.
        assertEquals(
            listOf("Map", "Places", "Trips", "Events", "About the region", "Favourites", "Saved trips", "Waste collection", "QR codes", "Settings"),
            menu.texts()
        )

        menu.findViewById<View>(R.id.menu_trips).performClick()
        val trips = shadowOf(screen).nextStartedActivity
        // The click starts a new AppActivity whose extras carry the trips feature as its
        // navigation destination.
        assertEquals(R.id.feature_trips, trips.extras!!.navigationDestination)
        val tripsScreen = Robolectric.buildActivity(AppActivity::class.java, trips).setup().get()
        val host = tripsScreen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The current destination lies inside the trips feature's nested graph, so its parent's id
        // is the one compared.
        assertEquals(R.id.feature_trips, host.findNavController().currentDestination!!.parent!!.id)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
