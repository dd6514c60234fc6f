/*
 * Checks that a splash activity built on AbstractSplashActivity inflates its layout and then runs
 * its start tasks and its finish step in that order. Both steps see the launch intent's extras. A
 * minimal subclass records each suspend hook call in a list. The test drives it through
 * Robolectric's activity lifecycle and drains the main looper before asserting.
 */
package pl.norririo.framework.core_treespot_framework.splash

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core_treespot_framework.R

@RunWith(RobolectricTestRunner::class)
class AbstractSplashActivityTest {

    /**
     * Records the hook calls in order, so the test can check both their sequence and the bundle
     * each one received.
     */
    class SplashActivity : AbstractSplashActivity() {
        override val layoutId = R.layout.activity_google_play_services
        val calls = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is applied before super.onCreate, where the base class can inflate
            // layoutId under it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override suspend fun initStartTasks(bundle: Bundle?) {
            calls += "initStartTasks ${bundle?.getString("id")}"
        }

        override suspend fun onFinished(extras: Bundle?) {
            calls += "onFinished ${extras?.getString("id")}"
        }
    }

    @Test
    fun showsItsLayoutRunsTheStartTasksThenFinishesWithTheLaunchExtras() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java, Intent().putExtra("id", "5")).setup().get()
        // The start tasks are suspend functions, so idling runs the queued main-looper work before
        // the assertions read the calls.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ConstraintLayout)
        // Both hooks read "5" from the launch intent's extras, and initStartTasks ran before
        // onFinished.
        assertEquals(listOf("initStartTasks 5", "onFinished 5"), activity.calls)
    }
}
