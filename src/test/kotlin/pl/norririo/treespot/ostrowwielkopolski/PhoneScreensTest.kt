/*
 * Runs a phone-sized Robolectric test that needs the guide server rule up for the whole class and
 * the guide downloaded before each test. It walks the app from its first activity into a second.
 * The Activity extension helpers build on one another: touch asks assertOnScreen for the place to
 * tap, and opened picks up whatever activity a tap just started and builds it, because Robolectric
 * does not start it alone.
 */
package pl.norririo.treespot.ostrowwielkopolski

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.GridLayout
import android.widget.ImageButton
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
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
import org.robolectric.annotation.GraphicsMode
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication.GuideServerRule
import pl.norririo.treespot.ostrowwielkopolski.navigation.AppActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.navigationDestination
import testing.waitForValue

// The app on a phone of 360 by 740 dp, walked from its start by touches where a finger would land: each control on
// the way has a size, lies on the screen, and its touch reaches it
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreensTest {
    companion object {
        /**
         * A class rule wraps every test of the class, so one server serves them all.
         */
        @ClassRule @JvmField val guide = GuideServerRule()
    }

    @Before
    fun guideDownloaded() = downloadTheGuide("en")

    /**
     * Koin keeps a global context; stopping it after each test lets the next launch start a fresh
     * one.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Views with no id (View.NO_ID is -1) get their class name, since getResourceEntryName cannot
     * look them up.
     */
    private fun Activity.name(view: View) = if (view.id > 0) resources.getResourceEntryName(view.id) else view.javaClass.simpleName

    // [view] has a size and lies whole on the screen; gives its place there
    private fun Activity.assertOnScreen(view: View): IntArray {
        val screen = window.decorView
        // The top-left corner in window coordinates, compared below with the decor view's size.
        val at = IntArray(2).also(view::getLocationInWindow)
        // A view 100 px wide at x 300 fails on a 360 px wide window, since 300 + 100 > 360.
        assertTrue("${name(view)} is ${view.width}x${view.height} px at ${at.toList()} on a ${screen.width}x${screen.height} screen",
            view.isShown && view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
                at[0] + view.width <= screen.width && at[1] + view.height <= screen.height)
        return at
    }

    // A touch at the middle of [view], given to the window as the screen gives it
    private fun Activity.touch(view: View) {
        val at = assertOnScreen(view)
        // Down and up share one time, so the tap has no length and cannot read as a long press.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        waitUntil(300) { false }
    }

    private fun Activity.opened(): Activity {
        // The shadow's next started intent is taken from its queue, and AppActivity is built from
        // it and brought to resumed by setup().
        val next = waitForValue { shadowOf(this).nextStartedActivity }
        return Robolectric.buildActivity(AppActivity::class.java, next).setup().get()
    }

    @Test
    fun fromTheStartTheEventsAnEventsDetailAndTheMenuTakeTouches() {
        val home = launchApp()
        waitUntil(2_000) { false }
        // The shortcut at index 3, the fourth in the grid, leads to the screen the next lines
        // check.
        home.touch(home.findViewById<GridLayout>(R.id.shortcut_layout).getChildAt(3))

        val events = home.opened()
        listOf(R.id.list_filter_open_button, R.id.open_calendar, R.id.events_event_list).forEach { events.assertOnScreen(events.findViewById(it)) }
        // Rows may not be laid out yet, so the first one is waited for.
        events.touch(waitForValue { events.findViewById<RecyclerView>(R.id.events_event_list).getChildAt(0) })
        assertEquals(R.id.eventDetailFragment, events.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        events.assertOnScreen(events.findViewById(R.id.title_layout))

        val bar = events.findViewById<BottomAppBar>(R.id.bottom_app_bar)
        // single() fails the test unless the bar holds exactly one ImageButton.
        events.touch((0 until bar.childCount).map(bar::getChildAt).filterIsInstance<ImageButton>().single())
        val drawer = events.findViewById<DrawerLayout>(R.id.app_root)
        // Each computeScroll moves the drawer's slide a step on. A panel at left 0 is fully in, so
        // the settings item can be tapped.
        waitUntil(3_000) { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) && drawer.getChildAt(1).left == 0 }
        events.touch(events.findViewById(R.id.menu_settings))
        // Settings opens as another activity, with its destination in the intent's extras.
        assertEquals(R.id.feature_settings, shadowOf(events).nextStartedActivity.extras!!.navigationDestination)
    }
}
