package pl.norririo.treespot.ostrowwielkopolski.navigation

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.ostrowwielkopolski.StartedApp
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class DrawerMenuTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    // A screen opened from the home screen, as the app's navigation opens it; its drawer menu leads to the other screens
    @Test
    fun theDrawerMenuOpensAndLeadsToTheEvents() {
        runBlocking { withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() } }
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.appNavigation.openAboutApp()
        val screen = Robolectric.buildActivity(AppActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()

        screen.openMenu()
        val drawer = screen.findViewById<DrawerLayout>(R.id.app_root)
        waitFor { drawer.isDrawerOpen(GravityCompat.START) }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        screen.findViewById<View>(R.id.menu_events).performClick()
        assertEquals(R.id.feature_events, shadowOf(screen).nextStartedActivity.extras!!.navigationDestination)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
