/*
 * Runs the app's whole start under Robolectric against the guide stub server held by the class
 * rule. It first checks what StartedApp set up: the App instance, its components, Koin bindings
 * and a search state's round trip through a Bundle. It then waits for the guide database, stores a
 * waste-collection reminder and launches the app, and finally checks what the splash's start tasks
 * left behind. Uncaught exceptions from every thread are collected for the whole test and must be
 * none at its end. stopKoin after each test lets the next application start a fresh Koin context.
 */
package pl.norririo.treespot.ostrowwielkopolski

import android.app.AlarmManager
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication.GuideServerRule
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderRepository
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideComponent
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import pl.norririo.treespot.ostrowwielkopolski.service.BackgroundTaskService

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class AppStartTest {
    companion object {
        @ClassRule @JvmField val guide = GuideServerRule()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    // The manifest's App joins the app at its start, and its launcher, the splash, runs the start tasks (the
    // waste-collection reminder, the guide's update) and opens the intro with the home screen; the first run is remembered.
    @Test
    fun theAppStartsFromTheSplashToTheHomeScreen() {
        // an uncaught exception, on any thread, would end the app on a device
        val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        // The default handler is process-wide, so it is reset to null after the final check.
        Thread.setDefaultUncaughtExceptionHandler { _, error -> uncaught += error }
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertTrue(GuideComponent in App.components)
        val koin = GlobalContext.get()
        assertNotNull(koin.get<ReviewFactory>())
        assertNotNull(koin.get<PushManager>())
        val found = SearchResultTrip(ItemId(1), "Ratusz")
        // Round-trips a state holding a trip result through a Bundle, as a saved instance state
        // would. The trip's name must come back as the selected result's query key.
        val state = GlobalSearchState.fromBundle(GlobalSearchState.putToBundle(GlobalSearchState(false, found), Bundle()))
        assertEquals("Ratusz", state?.selectedResult?.queryKey)
        // Blocks until the database reports ready, because the reminder below is stored in it.
        // withTimeout makes the test fail after ten seconds instead of hanging.
        runBlocking { withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() } }
        // Gives the start tasks a stored reminder to schedule, which the alarm check after launch
        // relies on.
        runBlocking { koin.get<WasteCollectionReminderRepository>().addReminder(1, 18.hours) }
        // Lets the shadow AlarmManager report that exact alarms may be scheduled before the
        // splash's tasks run.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The first run is not yet remembered; the same check after launch shows that the start
        // recorded it.
        assertFalse(ApplicationPreferences().wasFirstTimeRun)

        // launchApp builds the splash, waits until it starts its next activity, and builds that
        // one, which must be the intro.
        val home = launchApp()

        assertTrue(home is IntroActivity)
        assertNotNull((home as FragmentActivity).supportFragmentManager.findFragmentByTag("home_fragment"))
        assertTrue(ApplicationPreferences().wasFirstTimeRun)
        // The reminder stored above has been turned into a scheduled alarm by the start tasks.
        assertNotNull(shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm())
        // The splash started the background task service. The shadow only records the intent, so
        // the service itself is not run here.
        assertEquals(BackgroundTaskService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        // Push registration reaches the guide server asynchronously, so the looper is run until
        // the request appears, for at most five seconds. The next line fails if it never does.
        waitUntil(5_000) { "/push/api/register" in guide.server.requests }
        assertTrue("/push/api/register" in guide.server.requests)
        // The condition never holds, so this just runs the looper for two seconds, giving late
        // work on any thread the chance to throw before the uncaught list is checked.
        waitUntil(2_000) { false }
        assertEquals(emptyList<Throwable>(), uncaught.toList())
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
