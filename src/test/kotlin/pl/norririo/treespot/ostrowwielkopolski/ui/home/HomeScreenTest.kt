/*
 * Checks the home screen that the intro activity hosts, against a downloaded guide in Polish and a
 * stub air-quality service. A guide server is shared by the whole class through a class rule, and
 * `@Before` fills it with the guide before each test. The first test walks the air-quality widget,
 * the recommended article, the shortcut grid and the language dialog. The second test changes the
 * guide's database before the screen starts, so it reads no recommended article. `stopKoin` and
 * closing the smog stub run after each test, so the next test can start Koin and the stub afresh.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.ostrowwielkopolski.StartedApp
import pl.norririo.treespot.ostrowwielkopolski.downloadTheGuide
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.navigationDestination
import pl.norririo.treespot.ostrowwielkopolski.ui.home.language.LanguageDialog
import pl.norririo.treespot.smog.hexToColor
import pl.norririo.treespot.smog.list.SmogListActivity
import stubs.server.SmogServer
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class HomeScreenTest {
    /**
     * A new stub per test instance. It only answers once the first test wires it into the guide
     * server, and tearDown closes it.
     */
    private val smogServer = SmogServer()

    // The guide as the splash's background service downloads it; the language as a first start in Poland sets it
    @Before
    fun guideDownloaded() = downloadTheGuide("pl")

    @After
    fun tearDown() {
        // The screen's startup leaves Koin running, and it must be stopped before the next test's
        // application starts it again.
        stopKoin()
        smogServer.close()
    }

    /**
     * Looks the home fragment up by its tag on each call, so every assertion reads the view that
     * is current. `!!` fails the test if no fragment has that tag, and `requireView` fails if its
     * view is not created yet.
     */
    private fun IntroActivity.home(): View = supportFragmentManager.findFragmentByTag("home_fragment")!!.requireView()

    // The intro activity shows the home screen, as the app opens it after the splash
    @Test
    fun homeShowsTheAirQualityTheRecommendedArticlesAndTheShortcutsAndTheLanguageDialogReloadsIt() {
        // Must be set before the activity starts, so the widget's air-quality request is answered
        // by the smog stub through the class-wide guide server.
        guideServer.server.otherService = smogServer::answer
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        // the area's average index, in its level's colour; it opens the stations' list
        waitFor { intro.home().findViewById<View>(R.id.smog_widget).visibility == View.VISIBLE }
        // The stub's readings average to 137. The filter must equal one built from the level's
        // colour with SRC_ATOP, so a different mode also fails.
        assertEquals("137", intro.home().findViewById<TextView>(R.id.smog_value).text)
        assertEquals(PorterDuffColorFilter(hexToColor("#E50000"), PorterDuff.Mode.SRC_ATOP),
            intro.home().findViewById<ImageView>(R.id.smog_background).colorFilter)
        intro.home().findViewById<View>(R.id.smog_widget).performClick()
        assertEquals(SmogListActivity::class.java.name, shadowOf(intro).nextStartedActivity.component?.className)

        // the recommended article in the pager, with its date; it opens the article
        waitFor { intro.home().findViewById<TextView>(R.id.name).text == "Nowy przewodnik" }
        assertEquals("Nowy przewodnik", intro.home().findViewById<TextView>(R.id.name).text)
        assertEquals("05-05-2024", intro.home().findViewById<TextView>(R.id.date).text)
        intro.home().findViewById<View>(R.id.photo_pager).performClick()
        val article = shadowOf(intro).nextStartedActivity.extras!!
        // Pairs the destination with the item id so one assertion checks both; 5 is the raw id of
        // the recommended article in the downloaded guide.
        assertEquals(R.id.feature_article_detail to 5, article.navigationDestination to article.getItemId()!!.rawValue)

        // the shortcuts of the features that are on, in a grid; the events' one opens the events
        val shortcuts = intro.home().findViewById<GridLayout>(R.id.shortcut_layout)
        // Three columns holding eight shortcuts, one per feature that is on. Child 3, the first
        // cell of the second row, is the events shortcut.
        assertEquals(3 to 8, shortcuts.columnCount to shortcuts.childCount)
        shortcuts.getChildAt(3).performClick()
        assertEquals(R.id.feature_events, shadowOf(intro).nextStartedActivity.extras!!.navigationDestination)

        // English chosen in the language dialog: the screen opens again, its content in English
        LanguageDialog.create(listOf(Language.POLISH, Language.ENGLISH)).show(intro.supportFragmentManager, LanguageDialog.TAG)
        waitFor { intro.supportFragmentManager.findFragmentByTag(LanguageDialog.TAG)?.view != null }
        val languages = intro.supportFragmentManager.findFragmentByTag(LanguageDialog.TAG)!!.requireView()
            .findViewById<LinearLayout>(R.id.language_layout)
        assertEquals(2, languages.childCount)
        languages.getChildAt(1).performClick()
        // Choosing a language finishes the intro and starts it again. The check waits for the
        // finish, since the language change may not be done by the time the click returns.
        waitFor { intro.isFinishing }
        assertEquals("en", LanguageManager.currentLocale.language)
        val again = shadowOf(intro).nextStartedActivity
        assertTrue(intro.isFinishing)
        // The new activity is built from the intent the old one started, so it gets the same
        // extras the app would pass.
        val english = Robolectric.buildActivity(IntroActivity::class.java, again).setup().get()
        waitFor { english.home().findViewById<TextView>(R.id.name).text == "New guide" }
        assertEquals("New guide", english.home().findViewById<TextView>(R.id.name).text)
        // Puts the language back to Polish. `currentLocale` is read through the class, so
        // otherwise English would outlast this test.
        LanguageManager(english).setLanguage(english, "pl")
    }

    // A guide that recommends no article: the home screen shows with the article pager hidden
    @Test
    fun aGuideWithNoRecommendedArticleHidesTheArticlePager() {
        // Must run before the activity is built, so the home screen's first read of the guide
        // finds no item marked as recommended.
        TreespotDatabaseManager.currentDatabase.getDatabaseHelper().writableDatabase.execSQL("UPDATE item SET recommended = 0")
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val pager = intro.home().findViewById<View>(R.id.view_pager_container)
        // The pager may be visible at first and hidden only after the guide is read, hence the
        // wait.
        waitFor { pager.visibility == View.GONE }
        assertEquals(View.GONE, pager.visibility)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
