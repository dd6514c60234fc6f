/*
 * Checks saving, listing, opening and deleting a trip through the saved-trips repository and view
 * model, then the saved-trips screen itself. `saveRoute` loads the three Koin modules and stores
 * one route. Both tests then reach the same repository through Koin. The screen test hosts the
 * feature's navigation graph in an activity whose app navigation is a proxy. The proxy records
 * each call as text, so clicks can be checked as strings. tearDown stops Koin after each test.
 */
package pl.norririo.treespot.savedTrips

import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.configuration.LocationContextInitializer
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.savedTrips.list.RouteInformationList
import pl.norririo.treespot.savedTripsDatabase.DatabaseModule
import pl.norririo.treespot.savedTripsRepository.SavedRoutesRepositoryModule
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import routing.response.AttributesDTO
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class SavedTripsTest {

    /**
     * Stops the Koin that the test application started, and with it the modules `saveRoute`
     * loaded.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * The elevations 120, 131 and 126 climb 131−120 = 11 m and fall 131−126 = 5 m. These are the
     * ascent and descent the attributes carry.
     */
    private val points = listOf(
        LatLngAlt.create(51.6500, 17.8100, 120.0),
        LatLngAlt.create(51.6550, 17.8150, 131.0),
        LatLngAlt.create(51.6600, 17.8200, 126.0),
    )

    // The app's three saved-trips modules: the Room database, the repository and the list's view model
    private fun saveRoute(): RouteIdentity.UUID {
        // `loadKoinModules` needs the Koin that the test application has already started. Calling
        // `saveRoute` twice in one test would load the modules twice.
        loadKoinModules(listOf(DatabaseModule(), SavedRoutesRepositoryModule(), SavedRoutesModule()))
        // A UUID identity named as the trip. Its search points are just the last point, and the
        // first test later reads that back.
        val identity = RouteIdentity.generateRandomUUID("Nad Piaskami", listOf(points.last()))
        val route = RouteInformation(
            identifier = identity,
            photo = null,
            trace = RouteTrace(identity, listOf(TraceSegment(points))),
            description = "Spacer do parku",
            attributes = AttributesDTO(1340.0.meters, 17.minutes.toMultiplatformDuration(), 11.0.meters, 5.0.meters),
            hazards = emptyList(),
        )
        // Blocks until the repository's suspend call has stored the route, so the tests can read
        // it right away.
        runBlocking { getKoin().get<SavedTripsRepository>().addFullRoute(route) }
        return identity
    }

    @Test
    fun designatedRouteIsSavedListedOpenedAndDeleted() {
        val identity = saveRoute()
        val repository = getKoin().get<SavedTripsRepository>()
        val viewModel = getKoin().get<SavedTripsViewModel>()
        var state: SavedRoutesViewState? = null
        // Observing forever needs no lifecycle owner. Each state the view model emits is kept for
        // the waits below.
        viewModel.viewStateLiveData.observeForever { state = it }
        viewModel.loadAll()
        waitFor { state?.showSuccess == true }
        // `single()` fails unless exactly the one saved trip is listed.
        val listed = state!!.trips.single()
        assertEquals("Nad Piaskami", (listed.identifier as RouteIdentity.UUID).name)
        assertEquals(points, listed.trace.allPoints)
        // ascent and descent come from the saved elevations
        assertEquals(11.0, listed.attributes.ascend.inMeters, 1e-9)
        assertEquals(5.0, listed.attributes.descend.inMeters, 1e-9)

        // opened by its UUID, as the main map's saved-route loader does
        val opened = runBlocking { repository.getFullRoute(identity.value) }!!
        assertEquals("Spacer do parku", opened.description)
        // Only the latitude is compared, which shows the search point made it through storage.
        assertEquals(listOf(points.last().latitude), (opened.identifier as RouteIdentity.UUID).searchPois.map { it.latitude })

        viewModel.removeTrip(listed)
        // Removal is asynchronous; the state is read after the list is empty.
        waitFor { state?.trips?.isEmpty() == true }
        assertTrue(state!!.showEmpty)
        // After removal, a lookup by the same UUID returns null.
        assertNull(runBlocking { repository.getFullRoute(identity.value) })
    }

    /** The app's activity as the saved-trips screen sees it: it hands on the app's navigation, which records its calls. */
    class NavigationHost : FragmentActivity(), AppNavigationProvider {
        /**
         * Each entry is the method's name followed by its arguments joined by commas, with the
         * trailing space trimmed when there are none.
         */
        val calls = mutableListOf<String>()
        /**
         * A dynamic proxy implements `AppNavigation` without a hand-written class. Every call is
         * recorded and answered with null.
         */
        override val appNavigation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppNavigation::class.java)) { _, method, args ->
            calls += "${method.name} ${args?.joinToString().orEmpty()}".trim()
            null
        } as AppNavigation

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before `super.onCreate`, so the Material views the fragment
            // inflates find a Material theme.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theSavedTripsScreenListsTheRoutesOpensOneAndLeadsToTheMapWhenEmpty() {
        val application = RuntimeEnvironment.getApplication()
        // as the app's process starts them from the manifest
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        LocationContextInitializer().create(application)
        val identity = saveRoute()
        val activity = Robolectric.buildActivity(NavigationHost::class.java).setup().get()
        val host = NavHostFragment()
        // As the primary navigation fragment, the host gets back presses, and the screen finds its
        // navigation through it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // Setting the graph adds its start destination to the host's child fragment manager.
        host.navController.setGraph(R.xml.feature_saved_trips)
        // Pending transactions are executed first, so the start destination is present and is the
        // last child fragment.
        val view = host.childFragmentManager.run { executePendingTransactions(); fragments.last() }.requireView()
        val list = view.findViewById<RouteInformationList>(R.id.recycler_view)

        waitFor { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Nad Piaskami", row.findViewById<TextView>(R.id.item_name).text.toString())
        row.performClick()
        // The click hands the trip's UUID to the app navigation, as a single recorded call.
        assertEquals(listOf("openSavedTripDetail ${identity.value}"), activity.calls)

        // Removed through the repository, not the screen; the screen's data then changes to empty
        // and shows the link to the map.
        runBlocking { getKoin().get<SavedTripsRepository>().removeRouteByUUID(identity.value) }
        val link = view.findViewById<TextView>(R.id.link_to_map)
        // `isShown` is true only once the link and all its parents are visible.
        waitFor { link.isShown }
        link.performClick()
        assertEquals("openMap", activity.calls.last())
    }
}
