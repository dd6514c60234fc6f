/*
 * Drives the navigation screen, its view model, the foreground service, speech, sound, the map
 * camera and the stored preferences under Robolectric. `setUp` runs before every test: it
 * registers the permissions provider, grants location, enables GPS, prepares the media and speech
 * shadows and starts Koin with `NavigationViewModule`. Most tests open `HostActivity`, start the
 * activity's `AndroidNavigationViewModel` on a 600 m L-shaped walk, and feed GPS fixes through the
 * shadow `LocationManager`. Views, notifications and speech are asserted only after the main
 * looper has run long enough for each fix to pass through the engine. `tearDown` stops Koin and
 * clears `SoundWidget`.
 */
package pl.norririo.library.navigationViewLibrary

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.configuration.LocationContextInitializer
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.generatingTurns.generateTurns
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.navigationViewLibrary.attractions.AttractionOnRouteRow
import pl.norririo.library.navigationViewLibrary.dialog.ExitNavigationDialog
import pl.norririo.library.navigationViewLibrary.preferences.AndroidUserNavigationPreferences
import pl.norririo.library.navigationViewLibrary.preferences.UserNavigationPreferences
import pl.norririo.library.navigationViewLibrary.routeTooFar.RouteTooFarViewModel
import pl.norririo.library.navigationViewLibrary.service.NavigationService
import pl.norririo.library.navigationViewLibrary.service.controller.NavigationController
import pl.norririo.library.navigationViewLibrary.sound.SoundWidget
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.presentationUtils.text.Text
import android.widget.FrameLayout
import com.google.android.gms.location.LocationRequest
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.runBlocking
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.navigationViewLibrary.map.MapController
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.mapbox_engine.setup.SetupMapboxResult
import stubs.server.StubServer
import testing.HostActivity
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class NavigationViewTest {
    /**
     * Robolectric's application and its shadowed `LocationManager`, through which the tests
     * simulate their fixes.
     */
    private val application = RuntimeEnvironment.getApplication()
    private val locationManager = application.getSystemService(LocationManager::class.java)

    // An L-shaped walk in Ostrów: 300 m east, a left turn, 300 m north; a town hall on the way
    private val degreesPerMeterEast = 0.004377 / 300
    private val degreesPerMeterNorth = 0.0027 / 300
    /**
     * Turns meters east and north of a fixed base into coordinates: `at(300.0)` is the corner and
     * `at(300.0, north = 300.0)` is the finish.
     */
    private fun at(east: Double, north: Double = 0.0) =
        LatLngAlt.create(51.65 + north * degreesPerMeterNorth, 17.81 + east * degreesPerMeterEast)
    private val trace = listOf(at(0.0), at(300.0), at(300.0, north = 300.0))
    private val configuration = NavigationConfiguration.forFoot
    /**
     * One attraction at 150 m along the first leg, plus the single left-turn instruction generated
     * for the trace.
     */
    private val walk = RouteForNavigation(
        trace = trace,
        attractions = listOf(
            NavigationAttraction(Text.Raw("Town hall"), Photo.Resource(R.drawable.test_marker.toString()), null, at(150.0))
        ),
        instructions = generateTurns(configuration, trace).map { it.toNavigationInstruction(Text.Raw("Turn left")) }
    )

    @Before
    fun setUp() {
        // `setupContentProvider` creates the initializer and runs its `onCreate`, so
        // `CoroutinePermissions` is ready before anything asks for location.
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        LocationContextInitializer().create(application)
        // Granting both location permissions up front keeps location updates from waiting on a
        // permission request.
        shadowOf(application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Location services and the GPS provider must both be on for simulated fixes to reach
        // listeners.
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Each sound gets a 200 ms duration and no preparation delay, so the shadow `MediaPlayer`
        // can prepare and play alert sounds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        // Polish is marked available, so the speech engine accepts the locale passed to `start`.
        ShadowTextToSpeech.addLanguageAvailability(Locale("pl"))
        startKoin { androidContext(application); modules(NavigationViewModule()) }
    }

    @After
    fun tearDown() {
        // Koin refuses a second `startKoin` while one is running, so every test must stop it;
        // `SoundWidget` is cleared so one test's players do not reach the next.
        stopKoin()
        SoundWidget.clear()
    }

    private fun openNavigationScreen(): Pair<HostActivity, NavigationFragment> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = NavigationFragment()
        // `commitNow` creates the fragment's view at once, so widgets can be looked up right
        // after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /**
     * The view model is taken from the activity, so the fragment and the test share one instance;
     * idling runs the work that `start` posts to the main looper.
     */
    private fun start(activity: HostActivity): AndroidNavigationViewModel =
        activity.getViewModel<AndroidNavigationViewModel>().apply {
            start(walk, configuration, Locale("pl"), NavigationViewConfiguration())
            shadowOf(Looper.getMainLooper()).idle()
        }

    /** The main looper runs, its clock moving on, until [condition] holds: the navigation's event channels pause 50 ms after each event. */
    private fun runUntil(condition: () -> Boolean) =
        repeat(200) { if (!condition()) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }

    /**
     * The device reports [position] every 2 s, as the request asks, until [condition] holds. The shadow
     * LocationManager drops a fix that comes sooner than the request's fastest interval after the last one.
     */
    private fun walkTo(position: LatLngAlt, condition: () -> Boolean) {
        // Worked numbers: each round idles at most 40 × 50 ms = 2 s before the next fix, so five
        // rounds cover up to 10 s of looper time.
        repeat(5) {
            if (condition()) return@repeat
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = position.latitude
                longitude = position.longitude
                speed = 1.5f
                // Both timestamps use the current times, so each fix is dated after the one before
                // it.
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            repeat(40) { if (!condition()) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
        }
        assertTrue(condition())
    }

    @Test
    fun navigationScreenFollowsTheRouteOffItAndToItsFinish() {
        val (activity, fragment) = openNavigationScreen()
        val model = start(activity)
        val view = fragment.requireView()
        // Helpers over the fragment's view; `meters` turns a text such as "250 m" into 250.0.
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        fun visible(id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE
        fun meters(id: Int) = text(id).removeSuffix(" m").toDouble()

        walkTo(at(50.0)) { text(R.id.turns_item_text) == "Turn left" }
        // At 50 m along the route: 300 − 50 = 250 m to the turn and 600 − 50 = 550 m to the
        // finish, within 3 m.
        assertEquals(250.0, meters(R.id.turns_info_distance), 3.0)
        assertEquals(550.0, meters(R.id.info_distance), 3.0)
        assertTrue(visible(R.id.info_time))
        // The attractions along the route fill the top panel's pager: the town hall, 100 m ahead
        val row = (view.findViewById<ViewPager2>(R.id.attraction_pager).adapter as DifferentialListAdapter<*>).items.single()
        assertEquals(Text.Raw("Town hall"), (row as AttractionOnRouteRow).attractionOnRoute.attraction.name)
        // The town hall stands at 150 m, so from 50 m it is 100 m ahead.
        assertEquals(100.0, row.attractionOnRoute.distanceTo.inMeters, 3.0)
        // Starting navigation starts `NavigationService`; `nextStartedService` takes that intent
        // off the shadow's queue.
        assertEquals(
            NavigationService::class.java.name,
            shadowOf(application).nextStartedService.component?.className
        )

        // Standing 100 m south of the first leg's 100 m mark puts the user 100 m off route.
        walkTo(at(100.0, north = -100.0)) { visible(R.id.out_of_route_info) }
        assertEquals(100.0, meters(R.id.out_of_route_info_distance), 3.0)
        // While the user is off route, the total distance is either hidden or not fully opaque.
        assertFalse(visible(R.id.info_distance) && view.findViewById<View>(R.id.info_distance).alpha == 1f)

        // The route-too-far view model marks the route's ends and its closest point for the user far away
        val tooFar = activity.getViewModel<RouteTooFarViewModel>()
        // The user is 400 m south of the route's 200 m mark; the nearest point of the route is
        // `at(200.0)` on the first leg, and `C` is expected to be the closest marker.
        tooFar.load(at(200.0, north = -400.0), trace)
        runUntil { tooFar.model.stateFlow.value.markers.isNotEmpty() }
        assertEquals(listOf("A", "B", "C"), tooFar.model.stateFlow.value.markers.map { it.text })
        assertEquals("C", tooFar.model.stateFlow.value.closestMarker?.text)
        // a track of two points gets no markers, so none is the closest
        tooFar.load(at(200.0, north = -400.0), trace.take(2))
        // Waiting is needed again, because the three markers from the first load are replaced only
        // after the second load's work runs.
        runUntil { tooFar.model.stateFlow.value.markers.isEmpty() }
        assertNull(tooFar.model.stateFlow.value.closestMarker)

        // Two meters short of the finish ends the navigation: the finished panel shows, the
        // distance hides and the service is stopped.
        walkTo(at(300.0, north = 298.0)) { visible(R.id.navigation_finished_info) }
        assertFalse(visible(R.id.info_distance))
        assertEquals(
            NavigationService::class.java.name,
            shadowOf(application).nextStoppedService.component?.className
        )

        // Leaving through the exit dialog closes the navigation
        val dialog = ExitNavigationDialog().apply { onConfirmClick = model::closeService }
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.yes).performClick()
        // Closing finishes asynchronously, so the looper runs until `isNavigatingFlow` turns
        // false.
        runUntil { !model.isNavigatingFlow.value }
        assertFalse(model.isNavigating)
    }

    @Test
    fun theStartIsSpokenInTheRoutesLanguageAndAnAttractionSounds() {
        val (activity, _) = openNavigationScreen()
        start(activity)
        // Fixes are sent until a `TextToSpeech` instance exists, so the following lines have an
        // engine to inspect.
        walkTo(at(10.0)) { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        // The speech engine reports that it is ready, as Android's bound engine does
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        runUntil { "Navigation started" in speech.spokenTextList }
        assertTrue("Navigation started" in speech.spokenTextList)
        // The spoken language follows the `Locale` passed to `start`.
        assertEquals(Locale("pl"), speech.currentLanguage)
        // 40 m before the town hall its sound alert plays
        walkTo(at(110.0)) { SoundWidget.attractionClosePlayer?.isPlaying == true }
    }

    @Test
    fun withSoundTurnedOffNothingIsSpoken() {
        // Sound is switched off in the stored preferences before the screen and navigation start,
        // so the view model reads it as off from the beginning.
        GlobalContext.get().get<UserNavigationPreferences>().changeSoundSettings(false)
        val (activity, fragment) = openNavigationScreen()
        val model = start(activity)
        walkTo(at(10.0)) { fragment.requireView().findViewById<TextView>(R.id.turns_item_text).text == "Turn left" }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.androidStateFlow.value.isVoiceEnabled)
        // Passes whether no `TextToSpeech` was ever created or one exists but spoke nothing.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText })
    }

    @Test
    fun foregroundServiceShowsTheCurrentInstructionAndStopsOnRequest() {
        // Navigating with the screen closed: only the view model and the service run
        val model = start(Robolectric.buildActivity(HostActivity::class.java).setup().get())
        // The service gets its first start command with flags 0 and start id 1.
        val controller = Robolectric.buildService(NavigationService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        assertTrue(shadowOf(service).isForegroundStopped.not())

        // Waits until a notification titled with the current instruction is posted.
        walkTo(at(50.0)) {
            shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications
                .any { it.extras.getString("android.title") == "Turn left" }
        }
        val notification = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getString("android.title") == "Turn left" }
        // A left turn shows the left-turn small icon.
        assertEquals(R.drawable.ic_turn_left_notification, notification.smallIcon.resId)

        // Cancelled from the notification: the view is told to close and the service stops itself
        var closed = false
        val navigationController = GlobalContext.get().get<NavigationController>()
        // `Dispatchers.Unconfined` starts collecting at once on this thread, so the subscription
        // exists before the cancel intent is sent; the job is cancelled at the end to stop the
        // `GlobalScope` collector.
        val job = GlobalScope.launch(Dispatchers.Unconfined) {
            navigationController.closeNavigationResult.collect { closed = true }
        }
        // The same service gets a second command, start id 2, carrying the cancel extra.
        service.onStartCommand(
            Intent(service, NavigationService::class.java).putExtra("pl.norririo.traseo.NAVIGATION_CANCEL", "cancel"), 0, 2
        )
        runUntil { closed && !model.isNavigating }
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(model.isNavigating)
        job.cancel()
    }

    @Test
    fun mapFollowsTheUserWhileNavigating() {
        // The map style is served by `StubServer`, which is closed at the end.
        val server = StubServer()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val mapView = MapboxView(activity)
        // A fixed 1024 × 1024 size gives the map a viewport for its camera.
        activity.setContentView(FrameLayout(activity).apply { addView(mapView, 1024, 1024) })
        shadowOf(Looper.getMainLooper()).idle()
        // `setupMapEngine` is called in `runBlocking`; any result other than `Success` fails the
        // cast and the test.
        val engine = (runBlocking { mapView.setupMapEngine(MapTile.Url("${server.baseUrl}/style.json")) } as SetupMapboxResult.Success).engine
        // One `LocationRequest` is shared by the view model and its rotation controller.
        val request = LocationRequest.create()
        val userLocation = UserLocationViewModel(
            CoroutinePermissions.instance, SensorFollowRotationController(CoroutinePermissions.instance, request), request
        )
        val button = UserLocationButton(activity)
        MapController(activity, activity.lifecycle, mapView, mapView, userLocation, activity.getViewModel())
            .prepareMapButton(button, MaterialButton(activity))

        // One click is expected to put the button into `FOLLOW_NAVIGATION`; the fix that follows,
        // with bearing 90, gives the camera its heading.
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = at(100.0).latitude
            longitude = at(100.0).longitude
            bearing = 90f
            time = System.currentTimeMillis()
        })
        // `waitFor` polls until the camera has zoomed past 17.9; bearing 90 and tilt 60 must then
        // hold within 0.5.
        waitFor { engine.getCameraPosition().zoom > 17.9 }
        assertEquals(90.0, engine.getCameraPosition().bearing, 0.5)
        assertEquals(60.0, engine.getCameraPosition().tilt, 0.5)
        assertEquals(UserLocationButtonState.FOLLOW_NAVIGATION, userLocation.userLocationState)
        server.close()
    }

    @Test
    fun navigationPreferencesAreKeptAndReadBack() {
        // The preferences come from Koin, and sound starts out enabled.
        val preferences = GlobalContext.get().get<UserNavigationPreferences>()
        assertTrue(preferences.isSoundEnabled())
        preferences.changeSoundSettings(false)
        preferences.changeIsFollowNavigationCamera(false)

        // A second instance built over the same application reads back both changed values.
        val readAgain = AndroidUserNavigationPreferences(application)
        assertFalse(readAgain.isSoundEnabled())
        assertFalse(readAgain.isFollowNavigationCameraEnabled())
    }
}
