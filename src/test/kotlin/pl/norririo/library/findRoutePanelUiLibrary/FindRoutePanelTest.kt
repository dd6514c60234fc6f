/*
 * Drives FindRouteTopPanelFragment on Robolectric with a view model from Koin, a search source of
 * two places and a shadowed GPS location. A point is picked by clicking a label, typing a query
 * and clicking the first result. Each change of the route shows up as a StartFindingRoute event,
 * whose points the test compares. The test then swaps two labels with a drag, replaces the points
 * with a caller's description, and gives the view model a found-route state to check the status
 * view, the type buttons and the ready button. Koin is started in init and stopped after the test.
 */
package pl.norririo.library.findRoutePanelUiLibrary

import android.Manifest
import android.content.ClipData
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.DragEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.location.LocationRequest
import java.lang.reflect.Modifier
import java.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteQueryLabelView
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.status.FoundRouteInfo
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelFragment
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.AndroidLocationProvider
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.location.configuration.LocationContextInitializer
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.units.distance.meters
import routing.core.type.RouteType
import testing.HostActivity

@RunWith(RobolectricTestRunner::class)
class FindRoutePanelTest {
    private val application = RuntimeEnvironment.getApplication()
    private val locationManager = application.getSystemService(LocationManager::class.java)
    /**
     * Places with fixed coordinates; the route points expected below use exactly these values.
     */
    private val rynek = SearchNavigationResult.CustomSearchResult(LatLng.create(51.6545, 17.8066), "Rynek")
    private val park = SearchNavigationResult.CustomSearchResult(LatLng.create(51.6480, 17.8190), "Park Miejski")

    /** An empty query offers the user's location, as the app's navigation search does; names are matched otherwise. */
    private val places = object : SearchSource {
        // An empty clause yields only MyLocation. Any other clause keeps the places whose name
        // contains it, ignoring case, so "ryn" finds only Rynek and "park" only Park Miejski.
        override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
            if (clause.isEmpty()) listOf(SearchNavigationResult.Location.MyLocation)
            else listOf(rynek, park).filter { it.name.contains(clause, ignoreCase = true) }
    }

    init {
        // Creates the CoroutinePermissions instance that AndroidLocationProvider is given below.
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        LocationContextInitializer().create(application)
        // Granted in advance, so asking for the user's location opens no permission dialog.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        // Location and the GPS provider are switched on so that simulated GPS fixes are delivered.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val engine = SearchRepositoryAssembler().withSource({ places }, NoLimit).create()
        val locationProvider = AndroidLocationProvider(LocationRequest.create(), CoroutinePermissions.instance)
        // The test reaches the view model through the activity, so the fragment has to use the
        // activity's instance built by this module.
        startKoin { modules(module { viewModel { FindRouteTopPanelViewModel(engine, locationProvider) } }) }
    }

    @After
    fun tearDown() {
        // Stopped so that the next test's startKoin does not meet a running Koin.
        stopKoin()
    }

    /**
     * Runs main looper tasks due within the next 500 ms of looper time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private val FindRouteQueryLabelView.text get() = findViewById<TextView>(R.id.label_text_view).text.toString()

    private fun FindRouteTopPanelFragment.pick(label: FindRouteQueryLabelView, query: String?) {
        // Clicking a label opens search for that label's point.
        label.performClick()
        idle()
        // A null query leaves the query empty, which the source answers with MyLocation.
        query?.let { binding.globalSearch.findViewById<EditText>(pl.norririo.library.globalSearchUiLibrary.R.id.query_edit_text_view).setText(it) }
        // the query's 300 ms debounce runs in real time: launchWhenCreated's dispatcher has no delay of its own
        Thread.sleep(400)
        idle()
        // The first row is the top result for the query; clicking it sets the label's point.
        binding.globalSearch.getResultList().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    /** A drag of the label [draggedId] that starts and ends on [target], as the system hands it on. */
    private fun drop(target: View, draggedId: Int) {
        // DragEvent.obtain is reached by reflection; the static overload with the most parameters
        // is taken and its arguments are filled by type below.
        val obtain = DragEvent::class.java.declaredMethods
            .filter { it.name == "obtain" && Modifier.isStatic(it.modifiers) }.maxByOrNull { it.parameterCount }!!
        listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP).forEach { action ->
            var actionGiven = false
            // By type: the first int parameter gets the action and any later int gets 0; floats
            // get 0, booleans false, the ClipData carries the dragged label's id as text, and
            // other objects get null.
            val args = obtain.parameterTypes.map {
                when (it) {
                    Int::class.javaPrimitiveType -> if (actionGiven) 0 else action.also { actionGiven = true }
                    Float::class.javaPrimitiveType -> 0f
                    Boolean::class.javaPrimitiveType -> false
                    ClipData::class.java -> ClipData.newPlainText("Label id", draggedId.toString())
                    else -> null
                }
            }
            // DRAG_STARTED goes to the target before DROP, as it would during a real drag.
            target.dispatchDragEvent(obtain.invoke(null, *args.toTypedArray()) as DragEvent)
        }
        idle()
    }

    /**
     * Points of the most recent StartFindingRoute event as latitude–longitude pairs; this throws
     * if no such event has been sent yet.
     */
    private val List<FindRouteTopPanelViewEvent>.lastRoute
        get() = filterIsInstance<FindRouteTopPanelViewEvent.StartFindingRoute>().last().specification.points
            .map { it.position.latitude to it.position.longitude }

    @Test
    fun pointsFromSearchAndTheUsersLocationAreReorderedIntoARouteWhoseStatusIsShown() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = FindRouteTopPanelFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val model = activity.getViewModel<FindRouteTopPanelViewModel>()
        val events = mutableListOf<FindRouteTopPanelViewEvent>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Collected on Main, so events arrive as the looper is idled.
        scope.launch { model.eventsFlow.collect { events += it } }
        idle()
        val binding = fragment.binding

        // the start: the user's location, offered by an empty query and found by the device
        fragment.pick(binding.findRouteStartLabel, query = null)
        // The GPS fix that the location provider reports as the user's location.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.65; longitude = 17.81; time = System.currentTimeMillis()
        })
        idle()
        // the destination and a stop from search
        fragment.pick(binding.findRouteEndLabel, "ryn")
        // Start is the GPS fix and destination is Rynek: two points, start first.
        assertEquals(listOf(51.65 to 17.81, 51.6545 to 17.8066), events.lastRoute)
        // Adds a stop label, which goes between start and destination.
        binding.findRouteAddPoint.performClick()
        idle()
        fragment.pick(binding.findRouteAdditionalLabel1, "park")
        assertEquals(listOf("My location", "Park Miejski", "Rynek"),
            listOf(binding.findRouteStartLabel, binding.findRouteAdditionalLabel1, binding.findRouteEndLabel).map { it.text })
        // The stop sits between start and destination in the route.
        assertEquals(listOf(51.65 to 17.81, 51.648 to 17.819, 51.6545 to 17.8066), events.lastRoute)

        // the stop dragged onto the destination: they change places
        drop(binding.findRouteEndLabel, binding.findRouteAdditionalLabel1.id)
        assertEquals(listOf("Rynek", "Park Miejski"), listOf(binding.findRouteAdditionalLabel1.text, binding.findRouteEndLabel.text))
        // The route follows the new label order: Rynek is now the stop and Park Miejski the
        // destination.
        assertEquals(listOf(51.65 to 17.81, 51.6545 to 17.8066, 51.648 to 17.819), events.lastRoute)

        // the caller's description replaces the labels: a start and a destination, no stops
        model.applyDescription(FindRoutePanelDataDescription(startLocation = rynek, destinationLocation = park))
        idle()
        // The stop label is hidden because the description has no stops.
        assertEquals(View.GONE, binding.findRouteAdditionalLabel1.visibility)
        assertEquals(listOf(51.6545 to 17.8066, 51.648 to 17.819), events.lastRoute)

        // the status view shows the found route; another type and the ready button go to the caller
        val walk = FoundRouteInfo(RouteType.FOOT, 2100.meters, 28.minutes)
        val bike = FoundRouteInfo(RouteType.BIKE, 2300.meters, 9.minutes)
        // Bike is the selected route; walk and bike are the routes found.
        model.findingRoutePanelStateChanged(FindRoutePanelState.Success(Text.String("Go"), bike, listOf(walk, bike)))
        idle()
        val stateText = activity.findViewById<TextView>(R.id.state_text)
        // The selected bike route: 9 minutes and 2300 m = 2.3 km.
        assertEquals("9 min (2.3 km)", stateText.text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.walk_type, R.id.bike_city, R.id.bike_road).map { activity.findViewById<View>(it).visibility })
        activity.findViewById<View>(R.id.walk_type).performClick()
        idle()
        // After the click the walk route is shown: 28 minutes and 2100 m = 2.1 km.
        assertEquals("28 min (2.1 km)", stateText.text.toString())
        assertEquals(RouteType.FOOT, events.filterIsInstance<FindRouteTopPanelViewEvent.ChangeNavigationType>().last().navigationType)
        activity.findViewById<View>(R.id.state_button).performClick()
        idle()
        assertEquals(FindRouteTopPanelViewEvent.Ready, events.last())
        // Ends the event collection started on Main.
        scope.cancel()
    }
}
