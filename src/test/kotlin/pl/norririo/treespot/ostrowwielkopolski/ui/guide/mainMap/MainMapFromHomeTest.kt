/*
 * Reaches the main map the way a user does, from a shortcut on the home screen of the started app,
 * with the guide downloaded in Polish. `fromHome` clicks a shortcut, then builds each activity
 * that the previous one started, until it reaches the requested type. The map's engine is awaited
 * through `onMain`, and the HUD and the panel fragment are found by container id. The tests check
 * camera movement after a search, category filtering of markers in both the view model and the
 * engine, the legend rows, and a trip's POIs.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterFragment
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapFragment
import pl.norririo.componentMainMap.features.map.hud.MainMapHudFragment
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.componentMainMap.features.welcome.MainMapWelcomeFragment
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication.GuideServerRule
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.StartedApp
import pl.norririo.treespot.ostrowwielkopolski.downloadTheGuide
import pl.norririo.treespot.ostrowwielkopolski.navigation.AppActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import stubs.server.StubServer
import testing.waitFor
import testing.waitForValue

// The main map as a user reaches it: from the home screen's shortcuts, on the guide downloaded from its stand-in
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class MainMapFromHomeTest {
    companion object {
        @ClassRule @JvmField val guide = GuideServerRule()
    }

    /**
     * Each test instance gets its own server, which is closed in `tearDown`.
     */
    private val servers = StubServer()

    @Before
    fun guideDownloaded() {
        downloadTheGuide("pl")
        // the trail network and the legend come from their stand-in at the app's one address
        guide.server.otherService = { path -> runCatching { java.net.URL(servers.baseUrl + path).readBytes() }.getOrNull() }
    }

    @After
    fun tearDown() {
        stopKoin()
        servers.close()
    }

    // The home screen's shortcut at [shortcut], then each activity that the last one starts, up to a [T]
    private inline fun <reified T : Activity> fromHome(shortcut: Int): T {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // Shortcuts are chosen by their child index in the home fragment's grid: 0 leads to the
        // map, and 2 leads to AppActivity with the trip list.
        intro.supportFragmentManager.findFragmentByTag("home_fragment")!!.requireView()
            .findViewById<GridLayout>(R.id.shortcut_layout).getChildAt(shortcut).performClick()
        var activity: Activity = intro
        // Each pass takes the activity that the last one started and builds it, so a chain of
        // several activities is followed through to the first `T`.
        while (activity !is T) {
            val next = waitForValue { shadowOf(activity).nextStartedActivity }
            // The class comes from the intent's component name, and the intent is passed on so the
            // next activity receives its extras.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        return activity
    }

    private fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
        // The block runs on the main dispatcher while the caller only checks completion.
        // `getCompleted` is read after `isCompleted`, as its API requires, and it rethrows the
        // block's exception if the block failed.
        val result = CoroutineScope(Dispatchers.Main).async(block = block)
        waitFor { result.isCompleted }
        @Suppress("OPT_IN_USAGE") return result.getCompleted()
    }

    private fun MainMapFeatureActivity.engine(): MapEngine<*> =
        onMain { (supportFragmentManager.findFragmentById(R.id.main_map_fragment) as MainMapFragment).concreteMapView.waitForEngine() }

    private fun MainMapFeatureActivity.hud() = supportFragmentManager.findFragmentById(R.id.main_map_hud_fragment) as MainMapHudFragment

    /**
     * Returns the current fragment of the panel's navigation host, or null while there is none.
     */
    private fun MainMapFeatureActivity.panel() = supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment

    // The guide's POIs that the map shows as markers
    private fun MapEngine<*>.pois() = getMarkers().flatMap { marker ->
        when (val tag = marker.tag) {
            is Cluster<*> -> tag.items.filterIsInstance<MapRoutePoi>()
            is MapRoutePoi -> listOf(tag)
            else -> emptyList()
        }
    }.map { it.name }.distinct().sorted()

    // A place chosen in the welcome screen's search: the camera goes to it and keeps its zoom
    @Test
    fun aPlaceChosenInTheWelcomeSearchTakesTheCameraThereAtItsZoom() {
        val map = fromHome<MainMapFeatureActivity>(0)
        val engine = map.engine()
        // The starting latitude 51.60 lies about 0.05 from the expected 51.6516, far outside the
        // 1e-3 tolerance, so the check below can pass only after the camera moves.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(51.60, 17.70), 15.0, animate = false))
        val welcome = waitForValue { map.panel() as? MainMapWelcomeFragment }
        val search = welcome.binding.globalSearch
        search.queryLabelView.performClick()
        // The query field is looked up by id inside the search view once it exists; typing
        // "ratusz" fills the result list.
        waitForValue { search.findViewById<EditText?>(R.id.query_edit_text_view) }.setText("ratusz")
        val row = waitForValue { search.resultList.findViewHolderForAdapterPosition(0)?.itemView }
        row.performClick()

        waitFor { Math.abs(engine.getCameraPosition().latitude - 51.6516) < 1e-3 }
        assertEquals(51.6516, engine.getCameraPosition().latitude, 1e-3)
        // (a position given no zoom keeps the camera's: it was at zoom 0, the whole world)
        assertTrue(engine.getCameraPosition().zoom > 14.0)
    }

    // The HUD's filter: the place categories are listed; only "Zabytki" kept, the map shows just its places; back closes it
    @Test
    fun theFilterKeepsTheChosenCategorysPlacesOnTheMapAndBackClosesIt() {
        val map = fromHome<MainMapFeatureActivity>(0)
        val engine = map.engine()
        val model = map.getViewModel<MainMapAndroidViewModel>()
        fun shown() = model.poiMarkers.stateFlow.value.itemsToCluster.map { it.name }.sorted()
        // Both places are on the map before any filter is applied.
        waitFor { shown().size == 2 }
        assertEquals(listOf("Konkatedra", "Ratusz"), shown())

        map.hud().binding.mainMapFilter.performClick()
        val places = waitForValue {
            // The place filter is a child fragment of the current panel, and exactly one is
            // expected.
            map.panel()?.childFragmentManager?.fragments?.filterIsInstance<MainMapPlaceFilterFragment>()?.singleOrNull()?.view
        }
        val categories = places.findViewById<RecyclerView>(R.id.categories_layout)
        // Counts laid-out children rather than adapter items.
        fun rows() = (0 until categories.childCount).map { categories.getChildAt(it) }
        waitFor { rows().size == 2 }
        assertEquals(listOf("Zabytki", "Kościoły"), rows().map { it.findViewById<TextView>(R.id.category_parent_name).text.toString() })
        val selectAll = places.findViewById<TextView>(R.id.action_button)
        // Every category starts selected, so the button offers "Deselect all"; clicking it clears
        // both checkboxes.
        assertEquals("Deselect all", selectAll.text.toString())
        selectAll.performClick()
        fun checked() = rows().map { it.findViewById<CheckBox>(R.id.category_parent_checkbox).isChecked }
        waitFor { checked() == listOf(false, false) }
        rows()[0].findViewById<CheckBox>(R.id.category_parent_checkbox).performClick()
        // Checking only the first row gives [true, false], which keeps "Zabytki" alone.
        assertEquals(listOf(true, false), checked())
        // The confirm button belongs to the panel's view, not to the filter's child fragment.
        map.panel()!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        waitFor { shown() == listOf("Ratusz") }
        assertEquals(listOf("Ratusz"), shown())

        // Back closes the filter and returns to the welcome panel. After that, the markers drawn
        // by the engine itself must still show only "Ratusz".
        map.onBackPressedDispatcher.onBackPressed()
        waitFor { map.findNavController(R.id.nav_host_container).currentDestination?.id == R.id.mainMapWelcomeFragment }
        assertEquals(R.id.mainMapWelcomeFragment, map.findNavController(R.id.nav_host_container).currentDestination?.id)
        waitFor { engine.pois() == listOf("Ratusz") }
        assertEquals(listOf("Ratusz"), engine.pois())
    }

    // The HUD's legend card, shown once the map is zoomed in: its button opens the server's legend rows in it
    @Test
    fun theLegendsButtonShowsTheLegendsRows() {
        val map = fromHome<MainMapFeatureActivity>(0)
        // At zoom 12 the HUD shows the legend card; the wait below depends on that.
        map.engine().updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(51.65, 17.81), 12.0, animate = false))
        val card = map.hud().binding.legend
        waitFor { card.isShown }
        // The card's list is hidden until this button is pressed.
        card.findViewById<View>(R.id.hide_show_button).performClick()
        val rows = card.findViewById<RecyclerView>(R.id.legend_list)
        fun names() = (0 until rows.childCount).mapNotNull {
            rows.getChildAt(it).findViewById<TextView?>(R.id.name)?.text?.toString()
        }
        // The list's children are counted only once four names are present and the list is
        // visible.
        waitFor { names().size == 4 && rows.isShown }
        assertEquals(listOf("Trails", "Red walking trail", "Blue and yellow cycling trail", "Trail casing"), names())
        assertEquals(true, rows.isShown)
    }

    // A trip opened from the trip list: its route with its stage POIs on the map
    @Test
    fun aTripFromTheTripListShowsItsStagePoisOnTheMap() {
        val trips = fromHome<AppActivity>(2)
        val list = waitForValue { trips.findViewById<RecyclerView?>(R.id.recycler_view) }
        waitForValue { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // The trip row starts the map activity, which is built here from that intent rather than
        // through `fromHome`.
        val next = waitForValue { shadowOf(trips).nextStartedActivity }
        val map = Robolectric.buildActivity(MainMapFeatureActivity::class.java, next).setup().get()
        val engine = map.engine()
        // The engine must end up with exactly the trip's two stage POIs.
        assertEquals(listOf("Konkatedra", "Ratusz"), waitForValue { engine.pois().takeIf { it.size == 2 } })
    }
}
