/*
 * Exercises the guide screens inside GraphActivity. Its NavHostFragment holds one NavGraph built
 * from the feature graphs, and a dynamic proxy records each AppNavigation call. Before each test
 * the guide is downloaded, the navigation and repository Koin modules are loaded, the locale is
 * set to English, and then the activity is built. The tests move with `open` and read lists
 * through `rows`, which measures and lays out the RecyclerView itself. They click through
 * `clickRow` and the detail shortcuts. They check the current destination, the texts a screen
 * shows, or the calls collected in `opened`.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.commonUi.shortcut.ShortcutDetailView
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideComponent
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail.EventDetailFragment
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail.PlaceDetailFragment
import testing.iconForm
import testing.waitFor
import testing.waitForValue
import testing.downloadTheGuide

/** The guide screens in a navigation host, each opened through its feature graph as the app's navigation opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class GuideScreensGraphTest {

    /** The app's activity in short: the feature graphs in a NavHostFragment, and the app's navigation calls recorded. */
    class GraphActivity : FragmentActivity(), AppNavigationProvider {
        /**
         * Holds each AppNavigation call as "name(args)", with the arguments joined by ", ". For
         * example, a trip row click is recorded as "openTripDetail(4)".
         */
        val opened = mutableListOf<String>()
        /**
         * Set in `onCreate`. The proxy reads it only for `openEventDetail`, so that call must come
         * after the activity is created.
         */
        lateinit var navController: NavController

        /**
         * Every AppNavigation method goes through this one handler. `args` is null for a method
         * without parameters, which is why the fallback is an empty string.
         */
        override val appNavigation = Proxy.newProxyInstance(AppNavigation::class.java.classLoader, arrayOf(AppNavigation::class.java)) { _, method, args ->
            opened += "${method.name}(${args?.joinToString() ?: ""})"
            // As the app's InsideActivityAppNav does: an event's detail opens in this graph
            if (method.name == "openEventDetail") navController.navigate(R.id.feature_event_detail, Bundle().putItemId(ItemId.fromId(args[0] as Id)))
            // Every proxied call returns null, whether or not it navigated.
            null
        } as AppNavigation

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before `super.onCreate`, so the Material views that the screens
            // inflate find their theme attributes.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            val host = NavHostFragment()
            // Making the host the primary navigation fragment is what the `screen` getter relies
            // on. `commitNow` makes `host.navController` usable on the next line.
            supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
            navController = host.navController
            // One parent graph holds each feature graph as a nested destination, so `navigate`
            // with any feature id works from whichever screen is current.
            val graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
            listOf(
                R.xml.feature_places, R.xml.feature_place_detail, R.xml.feature_events, R.xml.feature_event_detail, R.xml.feature_trips,
                R.xml.feature_articles, R.xml.feature_article_detail, R.xml.feature_categories, R.xml.feature_favourites
            ).forEach { graph.addDestination(navController.navInflater.inflate(it)) }
            // The start destination is set before the graph is assigned. Assigning the graph
            // navigates to that start, so the places screen is the first one created.
            graph.startDestination = R.id.feature_places
            navController.graph = graph
        }
    }


    /**
     * Assigned in `openTheGuide` before each test, so every test starts with a new activity.
     */
    private lateinit var activity: GraphActivity

    @Before
    fun openTheGuide() = runBlocking {
        downloadTheGuide()
        loadKoinModules(listOf(AppNavRepositoryModule(), AppRepositoryModule()) + GuideComponent.modules)
        LanguageManager.currentLocale = Locale("en")
        activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Clears Koin, including the modules loaded in `openTheGuide`, so the next test can load
        // them again.
        stopKoin()
    }

    private fun open(destination: Int, arguments: Bundle? = null) {
        activity.navController.navigate(destination, arguments)
        // Idling the main looper runs the navigation's fragment transaction and any posted work
        // before a test reads `screen`.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The host is the activity's primary navigation fragment, and its child manager's primary
     * fragment is the current destination. Either `!!` throws while no screen exists.
     */
    private val screen: Fragment
        get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Collects the texts of every TextView in depth-first order. A child that is not VISIBLE is
     * skipped together with its whole subtree, but the receiver itself is read whatever its
     * visibility.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).takeIf { child -> child.visibility == View.VISIBLE }?.texts().orEmpty() }
        else -> emptyList()
    }

    // The names in a screen's list, once it shows [expected] rows
    private fun rows(listId: Int, expected: Int): List<String> = waitForValue {
        // Returns null while the screen has no view yet; null here means the rows are not ready.
        val list = screen.view?.findViewById<RecyclerView>(listId) ?: return@waitForValue null
        // Robolectric lays nothing out unless asked. `measure(0, 0)` passes UNSPECIFIED specs, and
        // the 1000×4000 layout gives the list enough room to bind a holder for each row.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        (0 until (list.adapter?.itemCount ?: 0)).map { list.findViewHolderForAdapterPosition(it)?.itemView }
            .takeIf { it.size == expected && it.all { row -> row != null } }?.map { it!!.findViewById<TextView>(pl.norririo.treespot.guideUi.R.id.item_name).text.toString() }
    }

    /**
     * Expects the row to be bound already (call `rows` first); the `!!` throws otherwise.
     */
    private fun clickRow(listId: Int, position: Int) =
        screen.requireView().findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun thePlaceListSearchesAndOpensItsFilter() {
        open(R.id.feature_places)
        assertEquals(listOf("Town Hall", "Co-cathedral"), rows(R.id.recycler_view, 2))
        val search = screen.requireView().findViewById<com.google.android.material.bottomappbar.BottomAppBar>(R.id.bottom_app_bar)
            .menu.findItem(R.id.app_bar_search).actionView as SearchView
        // Submitting "cathedral" narrows the list to the one matching name.
        search.setQuery("cathedral", true)
        assertEquals(listOf("Co-cathedral"), rows(R.id.recycler_view, 1))
        // The query is cleared so that the list seen after returning from the filter is again
        // compared against both rows.
        search.setQuery("", true)

        screen.requireView().findViewById<View>(pl.norririo.treespot.commonUi.R.id.list_filter_open_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.placeModifiersListFragment, activity.navController.currentDestination!!.id)
        // Popping the back stack returns to the place list, which must show both places again.
        activity.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Town Hall", "Co-cathedral"), rows(R.id.recycler_view, 2))
    }

    @Test
    fun theEventListOpensItsFilterWithTheCalendar() {
        open(R.id.feature_events)
        assertEquals(listOf("Concert on the square"), rows(R.id.events_event_list, 1))
        screen.requireView().findViewById<View>(R.id.open_calendar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.eventModifiersListFragment, activity.navController.currentDestination!!.id)
        // The first child fragment of the event filter holds the calendar. `isShown` is true only
        // if the calendar and all of its ancestors are visible.
        assertTrue(waitForValue { screen.childFragmentManager.fragments.firstOrNull() }.view!!.findViewById<View>(R.id.calendarView).isShown)

    }

    @Test
    fun theTripAndArticleListsOpenTheirItems() {
        open(R.id.feature_trips)
        assertEquals(listOf("Old town walk"), rows(R.id.recycler_view, 1))
        // A trip row does not navigate inside this graph; its click reaches only the proxy, which
        // records it with the trip's id, 4.
        clickRow(R.id.recycler_view, 0)
        assertEquals(listOf("openTripDetail(4)"), activity.opened)

        open(R.id.feature_articles)
        assertEquals(listOf("New guide"), rows(R.id.article_list_recycler_view, 1))
        clickRow(R.id.article_list_recycler_view, 0)
        // The article detail opens inside the graph. The wait ends only when both the destination
        // is `articleDetailFragment` and its visible texts include the title.
        waitForValue { screen.view?.texts()?.takeIf { "New guide" in it && activity.navController.currentDestination!!.id == R.id.articleDetailFragment } }
    }

    @Test
    fun aCategoryOpensItsPlaces() {
        // The category screen lists categories of the type given in its arguments, here places.
        open(R.id.feature_categories, Bundle().apply { putCategoryType(CategoryType.PLACE) })
        val categories = waitForValue { screen.view?.findViewById<RecyclerView>(R.id.category_list_hierarchy_noncheckable)?.findViewHolderForAdapterPosition(0) }
        // Opening the first category leads to a place list holding only "Town Hall", and that
        // screen also shows the category name "Monuments".
        categories.itemView.performClick()
        assertEquals(listOf("Town Hall"), rows(R.id.recycler_view, 1))
        assertTrue("Monuments" in screen.requireView().texts())

    }

    // Waits until the detail screen [S] shows [name] in its title and each of [expected], and checks that it does
    private inline fun <reified S : Fragment> assertDetailShows(name: String, vararg expected: String) {
        // Kept outside `waitFor` so that the assertions below report the texts read last.
        var texts = ""
        waitFor {
            val view = (screen as? S)?.view
            // The name view's text comes first, followed by all visible texts, joined with "|".
            // With no view yet, the string is just "null", so the name check fails and the wait
            // goes on.
            texts = (listOf(view?.findViewById<TextView>(R.id.name)?.text.toString()) + view?.texts().orEmpty()).joinToString("|")
            // Both conditions must hold at once: the title equals `name` and every expected string
            // occurs somewhere in the joined text.
            name == texts.substringBefore('|') && expected.all { it in texts }
        }
        // These checks repeat the wait's condition so that a failure carries a readable message
        // listing the texts.
        assertEquals(name, texts.substringBefore('|'))
        expected.forEach { assertTrue("$it in $texts", it in texts) }
    }

    /**
     * Every child of `info_layout` is cast to ShortcutDetailView, so any other kind of child
     * throws here.
     */
    private fun shortcuts() = screen.requireView().findViewById<ViewGroup>(R.id.info_layout).let { info ->
        (0 until info.childCount).map { info.getChildAt(it) as ShortcutDetailView }
    }

    /**
     * `single` throws when no shortcut, or more than one, has that name resource.
     */
    private fun shortcut(nameRes: Int) = shortcuts().single { it.shortcut.nameRes == nameRes }

    @Test
    fun aPlaceOpenedFromThePlaceListShowsItsDetailPhotosAndActions() {
        open(R.id.feature_places)
        rows(R.id.recycler_view, 2)
        clickRow(R.id.recycler_view, 0)
        assertDetailShows<PlaceDetailFragment>(
            "Town Hall", "Monuments", "The town hall on the market square.", "Rynek 1", "+48 627350000", "ratusz@example.org", "ratusz.example", "Concert on the square"
        )
        // the actions' icons, which the rows tint alike, differ in form
        val forms = shortcuts().map { iconForm((it.shortcut.icon as Photo.Resource).resource) }
        // The list equals its distinct form only when no two icons share a form.
        assertEquals(forms.distinct(), forms)
        // The pager is the container's first child; the place has two photos.
        val photos = screen.requireView().findViewById<ViewGroup>(R.id.place_photo_pager_container).getChildAt(0) as ViewPager2
        assertEquals(2, photos.adapter!!.itemCount)

        shortcut(R.string.call).performClick()
        // The call shortcut starts an activity directly with a dial intent rather than going
        // through AppNavigation.
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        shortcut(R.string.map).performClick()
        waitFor { activity.opened.isNotEmpty() }
        // The map shortcut goes through AppNavigation, so `opened` must hold exactly one call, and
        // that call is `openMap`.
        assertTrue(activity.opened.toString(), activity.opened.single().startsWith("openMap("))
    }

    @Test
    fun anEventOpenedFromTheEventListShowsItsDetailAndOpensItsPlace() {
        open(R.id.feature_events)
        rows(R.id.events_event_list, 1)
        clickRow(R.id.events_event_list, 0)
        assertDetailShows<EventDetailFragment>("Concert on the square", "Concerts", "A summer concert.")
        // The event detail's related-places list has one row, which is reused as the place to open
        // next.
        assertEquals(listOf("Town Hall"), rows(R.id.event_related_places, 1))

        clickRow(R.id.event_related_places, 0)
        // The place detail opens inside the graph; the proxy navigates only for `openEventDetail`.
        assertDetailShows<PlaceDetailFragment>("Town Hall")
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
