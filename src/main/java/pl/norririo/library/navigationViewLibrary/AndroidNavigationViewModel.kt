/*
 * Adapts a shared navigation view model to Android: it starts a navigation over a route, feeds it
 * device locations and turns user actions into state and one-shot UI events. start stores the
 * route, view configuration and locale tag, hands a Navigation to navigationViewModel, raises
 * isNavigatingFlow, asks the UI to set up the camera and begins observing high-accuracy locations,
 * each passed through newLocation. UI actions either emit a result on mutableResultFlow, which the
 * init block collects, or send an event through mutableEventChannel, exposed as androidEventFlow.
 * closeService, clearNavigation and closeNavigationModel undo start by cancelling the location
 * job, clearing the model and lowering isNavigatingFlow.
 */
package pl.norririo.library.navigationViewLibrary

import com.google.android.gms.location.LocationRequest
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.viewModel.NavigationViewModel
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.navigationViewLibrary.preferences.UserNavigationPreferences
import pl.norririo.library.navigationViewLibrary.service.controller.NavigationController
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

open class AndroidNavigationViewModel(
    private val navigationViewModel: NavigationViewModel,
    internal val navigationController: NavigationController,
    private val permission: SuspendPermissions,
    private val userNavigationPreferences: UserNavigationPreferences
) : BaseCoroutineViewModel() {

    /**
     * Replaced only by start; before that the default configuration decides both click policies
     * and the arrival popup delay.
     */
    var navigationViewConfiguration = NavigationViewConfiguration()
        private set

    /**
     * start overwrites this with the locale's language tag, e.g. Locale("en", "US") gives "en-US";
     * "pl" remains until start runs.
     */
    var localeTag = "pl"
        private set

    /**
     * The voice flag is read from preferences once, at construction; later changes go through
     * changeVoice.
     */
    internal val mutableStateFlow =
        MutableStateFlow(
            AndroidNavigationViewState(
                isVoiceEnabled = userNavigationPreferences.isSoundEnabled()
            )
        )
    val androidStateFlow: StateFlow<AndroidNavigationViewState> = mutableStateFlow

    /**
     * Seeded from the wrapped model, so a view model created while a navigation is already running
     * starts as true; afterwards only start and closeNavigationModel change it.
     */
    protected val mutableIsNavigatingFlow = MutableStateFlow(navigationViewModel.isNavigating())
    val isNavigatingFlow: StateFlow<Boolean> = mutableIsNavigatingFlow

    /**
     * No replay: a result emitted while the init collector is not subscribed is not delivered to
     * it.
     */
    protected val mutableResultFlow = MutableSharedFlow<AndroidNavigationViewResult>()
    internal val mutableEventChannel = EventChannel<AndroidNavigationEvent>()

    val androidEventFlow: Flow<AndroidNavigationEvent> = mutableEventChannel.asFlow()

    val showSeeMore get() = navigationViewConfiguration.attractionClickPolicy == AttractionClickPolicy.OpenDetail
    val currentNavigation get() = navigationViewModel.currentNavigation
    /**
     * Falls back to 30 meters when there is no current navigation or its configuration has no
     * off-route limit.
     */
    val outOfRouteDistance: Distance
        get() =
            currentNavigation?.configuration?.onOffRouteConfiguration?.outOfRouteLimit
                ?: 30.meters
    val isNavigating: Boolean get() = navigationViewModel.isNavigating()
    val stateFlow: StateFlow<NavigationViewState> get() = navigationViewModel.stateFlow
    /**
     * A new wrapping flow is built on every read, with null events removed before wrapping.
     */
    val eventFlow: Flow<NavigationViewEvent>
        get() =
            AndroidNavigationViewModelSpecialInlinedFilterClosure(navigationViewModel.eventFlow.filterNotNull(), this)
    val route get() = routeForNavigation

    /**
     * Set by start and read through route; closing the navigation does not reset it.
     */
    private var routeForNavigation: RouteForNavigation? = null
    private var navigationJob: Job? = null
    /**
     * Holds only FOLLOW_LOCATION or FOLLOW_NAVIGATION, so resetNavigationCamera returns to the
     * last follow mode rather than a free camera state.
     */
    private var navigationLocationButtonState: UserLocationButtonState? = null
    /**
     * The last state of any kind, compared in saveCameraState so the camera info text appears only
     * when the state changes.
     */
    private var anyLocationButtonState: UserLocationButtonState? = null

    /**
     * Both jobs are kept so a newer info text cancels the pending hide of the previous one.
     */
    private var soundInfoJob: Job? = null
    private var cameraInfoJob: Job? = null

    /**
     * These three collectors run in the view model's scope for its whole lifetime, independent of
     * whether a navigation is active.
     */
    init {
        launch {
            AndroidNavigationViewModelInvokeSuspendInlinedMapNotNullClosure1x1(mutableResultFlow)
                .collect(AndroidNavigationViewModelClosure1x2(this@AndroidNavigationViewModel))
        }

        launch {
            navigationViewModel.stateFlow
                .collect(AndroidNavigationViewModelClosure2x1(this@AndroidNavigationViewModel))
        }

        launch {
            navigationController.closeNavigationResult
                .collect(AndroidNavigationViewModelClosure3x1(this@AndroidNavigationViewModel))
        }
    }

    /**
     * The configured policy picks between switching the panel to the attraction list and sending
     * an event to open the attraction's detail.
     */
    fun onAttractionClick(attractionOnRoute: AttractionOnRoute) {
        when (navigationViewConfiguration.attractionClickPolicy) {
            AttractionClickPolicy.MoveToAttractionList -> changeNavigationPanel(NavigationPanelState.ATTRACTIONS)
            AttractionClickPolicy.OpenDetail -> openAttractionDetail(attractionOnRoute)
        }
    }

    private fun openAttractionDetail(attractionOnRoute: AttractionOnRoute): Job {
        return launch {
            mutableEventChannel.sendEvent(AndroidNavigationEvent.OpenAttractionDetail(attractionOnRoute))
        }
    }

    fun changeNavigationPanel(panel: NavigationPanelState) {
        launch { mutableResultFlow.emit(AndroidNavigationViewResult.ButtonSelected(panel)) }
    }

    fun enableVoice() {
        changeVoice(true)
    }

    fun disableVoice() {
        changeVoice(false)
    }

    fun showCloseDialog() {
        launch { mutableEventChannel.sendEvent(AndroidNavigationEvent.ShowExitDialog) }
    }

    fun setFocused() {
        navigationViewModel.isApplicationFocused = true
    }

    fun setUnfocused() {
        navigationViewModel.isApplicationFocused = false
    }

    /**
     * Runs in one coroutine so the preference is saved before the result is emitted and before the
     * info text is shown.
     */
    private fun changeVoice(isEnabled: Boolean) {
        launch {
            userNavigationPreferences.changeSoundSettings(isEnabled)
            mutableResultFlow.emit(AndroidNavigationViewResult.VoiceEnabledChange(isEnabled))
            showSoundInfo(isEnabled)
        }
    }

    /**
     * E.g. enabling and then disabling voice within 5 seconds cancels the first job, so the
     * "disabled" text replaces it and is hidden 5 seconds after the second call.
     */
    private fun showSoundInfo(soundEnabled: Boolean) {
        soundInfoJob?.cancel()
        soundInfoJob = launch {
            mutableEventChannel.sendEvent(AndroidNavigationEvent.ShowSoundInfoText(soundEnabled))
            delay(5_000L)
            mutableEventChannel.sendEvent(AndroidNavigationEvent.HideSoundInfoText)
        }
    }

    /**
     * The wrapped model receives the state synchronously, before the launched follow-up work runs.
     */
    fun newLocation(locationState: LocationState) {
        navigationViewModel.newLocationState(locationState)
        launch(block = AndroidNavigationViewModelNewLocationClosure(locationState, this))
    }

    fun moveToPosition(position: LatLngAlt) {
        launch {
            mutableEventChannel.sendEvent(AndroidNavigationEvent.MoveToPosition(position))
        }
    }

    fun start(
        routeForNavigation: RouteForNavigation,
        navigationConfiguration: NavigationConfiguration,
        locale: Locale,
        navigationViewConfiguration: NavigationViewConfiguration
    ) {
        localeTag = locale.toLanguageTag()
        this.routeForNavigation = routeForNavigation
        this.navigationViewConfiguration = navigationViewConfiguration

        navigationViewModel.setNavigation(
            Navigation(
                routeForNavigation,
                navigationConfiguration,
                Clock.System
            )
        )

        // Asks for high-accuracy fixes about every 2000 ms, accepting them as often as every 1000
        // ms.
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(2000)
            .setFastestInterval(1000)

        launch { mutableIsNavigatingFlow.emit(true) }
        launch {
            mutableEventChannel.sendEvent(
                AndroidNavigationEvent.InitNavigationCamera(userNavigationPreferences.isFollowNavigationCameraEnabled())
            )
        }

        // The job is stored so closeNavigationModel can stop location updates; each library
        // location state is mapped to this library's LocationState, with LocationDisabled reported
        // as NoLocation.
        navigationJob = observeLocation(this, request, permission) { locationState ->
            val state = when (locationState) {
                is pl.norririo.library.coroutineLocation.state.LocationState.Success -> {
                    LocationState.Success(AndroidLocationMapper.map(locationState.location))
                }
                pl.norririo.library.coroutineLocation.state.LocationState.NoPermission -> LocationState.NoPermission
                pl.norririo.library.coroutineLocation.state.LocationState.LocationDisabled -> LocationState.NoLocation
                pl.norririo.library.coroutineLocation.state.LocationState.NoLocation -> LocationState.NoLocation
            }

            newLocation(state)
        }
    }

    fun hidePopupAfterTimeout() {
        launch {
            // The delay comes from the view configuration, e.g. a 3-second setting waits 3000 ms
            // before the popup is hidden.
            delay(navigationViewConfiguration.arrivedAtAttractionsDelay.inWholeMilliseconds)
            closeAttractionPopup()
        }
    }

    fun closeAttractionPopup() {
        launch {
            mutableEventChannel.sendEvent(AndroidNavigationEvent.HidePlacePopup)
        }
    }

    /**
     * The reset button is shown so the user can return from the overview; with no route in the
     * state the trace is an empty list.
     */
    fun showFullRoute() {
        showResetCameraButton()
        launch {
            val trace = stateFlow.value.routeForNavigation?.trace.orEmpty()
            mutableEventChannel.sendEvent(
                AndroidNavigationEvent.ShowFullRoute(
                    trace
                )
            )
        }
    }

    /**
     * With no follow mode saved yet, the camera resets to FOLLOW_NAVIGATION.
     */
    fun resetNavigationCamera() {
        launch {
            mutableEventChannel.sendEvent(
                AndroidNavigationEvent.ResetNavigationCamera(
                    navigationLocationButtonState
                        ?: UserLocationButtonState.FOLLOW_NAVIGATION
                )
            )
        }
    }

    fun showResetCameraButton() {
        launch { mutableEventChannel.sendEvent(AndroidNavigationEvent.ShowResetCameraButton) }
    }

    fun hideResetCameraButton() {
        launch { mutableEventChannel.sendEvent(AndroidNavigationEvent.HideResetCameraButton) }
    }

    /**
     * The navigation is cleared inside the coroutine before CloseNavigation is sent, so the UI is
     * only told to close after the service and the model have been stopped.
     */
    fun closeService() {
        launch {
            clearNavigation()
            mutableEventChannel.sendEvent(AndroidNavigationEvent.CloseNavigation)
        }
    }

    /**
     * Stops the service and the model without telling the UI to close; closeService adds that
     * event.
     */
    fun clearNavigation() {
        navigationController.closeService()
        closeNavigationModel()
    }

    /**
     * Cancelling a null job is skipped by the safe call, so this can run before start has ever
     * been called.
     */
    internal fun closeNavigationModel() {
        navigationJob?.cancel()
        navigationViewModel.clearNavigation()
        launch { mutableIsNavigatingFlow.emit(false) }
    }

    /**
     * Only the service is stopped here; the location job is tied to the view model's scope.
     */
    override fun onCleared() {
        super.onCleared()
        navigationController.closeService()
    }

    /**
     * E.g. moving from FOLLOW_NAVIGATION to a free camera state keeps FOLLOW_NAVIGATION as the
     * reset target, shows the camera info because the state changed, and stores false as the
     * follow-camera preference.
     */
    fun saveCameraState(userLocationButtonState: UserLocationButtonState) {
        if (userLocationButtonState == UserLocationButtonState.FOLLOW_LOCATION || userLocationButtonState == UserLocationButtonState.FOLLOW_NAVIGATION) {
            navigationLocationButtonState = userLocationButtonState
        }

        if (userLocationButtonState != anyLocationButtonState) {
            showCameraInfo(userLocationButtonState)
        }

        anyLocationButtonState = userLocationButtonState

        // Any state other than FOLLOW_NAVIGATION, FOLLOW_LOCATION included, saves false, which
        // start later passes to InitNavigationCamera.
        userNavigationPreferences.changeIsFollowNavigationCamera(userLocationButtonState == UserLocationButtonState.FOLLOW_NAVIGATION)
    }

    private fun showCameraInfo(userLocationButtonState: UserLocationButtonState) {
        cameraInfoJob?.cancel()
        cameraInfoJob = launch {
            mutableEventChannel.sendEvent(AndroidNavigationEvent.ShowCameraInfoText(userLocationButtonState))
            delay(5_000L)
            mutableEventChannel.sendEvent(AndroidNavigationEvent.HideCameraInfoText)
        }
    }

    private fun moveCameraToAttraction(attractionOnRoute: AttractionOnRoute) {
        showResetCameraButton()
        launch {
            mutableEventChannel.sendEvent(
                AndroidNavigationEvent.MoveToAttraction(
                    attractionOnRoute
                )
            )
        }
    }

    /**
     * Uses a separate policy from onAttractionClick: a list click either moves the camera to the
     * attraction, showing the reset button, or opens its detail.
     */
    fun onAttractionListClick(attractionOnRoute: AttractionOnRoute) {
        when (navigationViewConfiguration.attractionListClickPolicy) {
            AttractionListClickPolicy.MoveToPoiOnMap -> moveCameraToAttraction(attractionOnRoute)
            AttractionListClickPolicy.OpenDetail -> openAttractionDetail(attractionOnRoute)
        }
    }
}
