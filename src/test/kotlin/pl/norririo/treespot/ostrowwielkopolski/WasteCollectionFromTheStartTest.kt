/*
 * Follows the waste collection from the app's start to a reminder. The guide stub server passes
 * calls it does not serve to the air-quality and waste-collection stubs, and the app is launched
 * to the intro. The background task service the splash started is then run by hand until it stops
 * itself. Next, a home-screen shortcut opens the waste collection, a trash can is picked, its
 * dates are checked and it is added to the user's points. Going back twice reaches the reminder,
 * whose time is set and whose alarm is read from the shadow AlarmManager. Every screen is read as
 * the nav host's last fragment.
 */
package pl.norririo.treespot.ostrowwielkopolski

import android.app.AlarmManager
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication.GuideServerRule
import pl.norririo.treespot.ostrowwielkopolski.navigation.AppActivity
import pl.norririo.treespot.ostrowwielkopolski.service.BackgroundTaskService
import stubs.server.SmogServer
import stubs.server.WasteCollectionServer
import testing.waitFor
import testing.waitForValue

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class WasteCollectionFromTheStartTest {
    companion object {
        @ClassRule @JvmField val guide = GuideServerRule()
    }

    /**
     * Fresh stub servers for each test, closed in tearDown after Koin is stopped.
     */
    private val smog = SmogServer()
    private val wasteCollection = WasteCollectionServer()

    @After
    fun tearDown() {
        stopKoin()
        smog.close()
        wasteCollection.close()
    }

    /**
     * Pending transactions run first, so the fragment just navigated to is the last one.
     * requireView throws if it has no view yet.
     */
    private fun AppActivity.screen(): View = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        .run { executePendingTransactions(); fragments.last() }.requireView()

    /**
     * Reads one TextView's text per row, but only rows the RecyclerView has attached, so a long
     * list could come back partial.
     */
    private fun View.rows(list: Int, text: Int): List<String> = findViewById<RecyclerView>(list).let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    // The app finds the waste collection's service at its one base URL: the splash's background service updates it, and
    // from the home screen's shortcut the user finds a served trash can, its dates, adds it to their points and sets a reminder
    @Test
    fun theStartUpdatesTheWasteCollectionWhoseTrashCanGetsAReminder() {
        // The first stub that answers wins; a null from the air-quality stub hands the request on
        // to the waste-collection stub.
        guide.server.otherService = { smog.answer(it) ?: wasteCollection.answer(it) }
        val app = RuntimeEnvironment.getApplication()
        val intro = launchApp()
        // The shadow only records the started service, so its intent is looked up here and the
        // service is created and started from it below.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == BackgroundTaskService::class.java.name }
        val service = Robolectric.buildService(BackgroundTaskService::class.java, started).create().startCommand(0, 1).get()
        // The service stops itself when its update is done; up to 20 seconds are allowed.
        waitUntil(20_000) { shadowOf(service).isStoppedBySelf }

        val home = (intro as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("home_fragment")!!.requireView()
        // The grid's seventh child, at index 6, is the shortcut clicked; the intent it records
        // builds the app activity.
        home.findViewById<GridLayout>(R.id.shortcut_layout).getChildAt(6).performClick()
        val screen = Robolectric.buildActivity(AppActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        waitFor { screen.screen().findViewById<View>(R.id.trash_can_list) != null }
        screen.screen().findViewById<View>(R.id.trash_can_list).performClick()

        // Waits for exactly three laid-out trash cans. They are sorted only for the comparison,
        // since their list order is not asserted.
        val trashCans = waitForValue { screen.screen().rows(R.id.trash_can_list, R.id.trash_can_name).takeIf { it.size == 3 } }
        assertEquals(listOf("Kaliska", "Rynek", "Wrocławska"), trashCans.sorted())
        // The index comes from the unsorted list, which matches the RecyclerView's row order.
        screen.screen().findViewById<RecyclerView>(R.id.trash_can_list).getChildAt(trashCans.indexOf("Rynek")).performClick()

        // The detail counts as loaded once three date rows show; these rows are then checked in
        // list order.
        val detail = waitForValue { screen.screen().takeIf { it.rows(R.id.waste_collection_date_list, R.id.waste_collection_date_type_name).size == 3 } }
        assertEquals(listOf("Szkło", "Papier", "Papier"), detail.rows(R.id.waste_collection_date_list, R.id.waste_collection_date_type_name))
        val favourites = detail.findViewById<MaterialButton>(R.id.favourites_button)
        // The button's text tells whether the can is among the user's points, and it switches
        // after the click.
        waitFor { favourites.text == "Add to my points" }
        favourites.performClick()
        waitFor { favourites.text == "Remove from my points" }

        // Two back presses leave the detail and the list, returning to the screen that offers
        // set_reminder.
        screen.onBackPressedDispatcher.onBackPressed()
        screen.onBackPressedDispatcher.onBackPressed()
        val setReminder = waitForValue { screen.screen().findViewById<View>(R.id.set_reminder)?.takeIf { it.visibility == View.VISIBLE } }
        setReminder.performClick()
        // Exact alarms are allowed from here on, before the time is submitted.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The dialog's controls are read through the current screen, which counts as the dialog
        // once its submit button is present.
        val dialog = waitForValue { screen.screen().findViewById<View>(R.id.waste_collection_time_submit)?.let { screen.screen() } }
        dialog.findViewById<android.widget.TimePicker>(R.id.waste_collection_time).apply { hour = 19; minute = 15 }
        dialog.findViewById<View>(R.id.waste_collection_time_submit).performClick()
        // The alarm is scheduled after the reminder is stored, so the test waits for it.
        val alarm = waitForValue { shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm() }
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // Calendar.getInstance reads the trigger time in the default time zone, where it must be
        // 19:15 as picked; the date is not checked.
        assertEquals(listOf(19, 15), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
    }
}
