package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.google.android.gms.location.LocationRequest
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel

/**
 * Runs the user location button as a state machine. The state goes out through stateData, and
 * one-off camera actions go out through effectData.
 */
class UserLocationViewModel constructor(
    permissions: SuspendPermissions,
    private val followRotationController: FollowRotationController,
    private val locationRequest: LocationRequest
) : CoroutineViewModel() {

    val userLocationState: UserLocationButtonState
        get() = _userLocationState

    /**
     * Only the follow methods and setIdle change this, and each of them posts the new value right
     * away.
     */
    private var _userLocationState: UserLocationButtonState = UserLocationButtonState.IDLE


    private val mutableStateData = MediatorLiveData<UserLocationViewState>()
    /**
     * Consecutive equal states are dropped, so observers are not restyled for repeated posts.
     */
    val stateData =
        mutableStateData.distinctUntilChanged()


    private val mutableEffectData = MutableLiveData<LifecycledObject<UserLocationViewEffect>>()
    val effectData: LiveData<LifecycledObject<UserLocationViewEffect>> = mutableEffectData


    /**
     * Receives setIdle as a callback, which gives this controller a way to put the button back to
     * IDLE.
     */
    private val followLocationController = FollowLocationController(
        mutableEffectData,
        permissions,
        ::setIdle,
        scope = this
    )
    private val followNavigationController = FollowNavigationController(
        mutableEffectData,
        permissions,
        scope = this
    )

    override fun doStart() {
        followRotationController.setSensorListener(
            UserLocationNorthAngleListener(
                mutableEffectData,
                mutableStateData
            )
        )
    }

    init {
        // Gives the rotation controller this ViewModel as its scope, as the other two controllers
        // receive theirs at construction.
        followRotationController.setScope(this)
    }

    /**
     * state - new user location state
     * resetCamera - optional flag to reset map camera. If user location state should be IDLE then
     *              map camera will be reset to default state.
     */
    fun setButtonState(state: UserLocationButtonState, resetCamera: Boolean = true) {
        // Make sure everything is stopped, this method can be used without calling onUserLocationButtonClick
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        when (state) {
            UserLocationButtonState.IDLE -> {
                // resetCamera only matters for IDLE; the other states ignore it.
                if (resetCamera) {
                    resetMapCameraPosition()
                }
                setIdle()
            }
            UserLocationButtonState.FOLLOW_LOCATION -> {
                followUserLocation()
            }
            UserLocationButtonState.FOLLOW_ROTATION -> {
                stopFollowLocation()
                stopFollowNavigation()
                followUserRotation()
            }
            UserLocationButtonState.FOLLOW_NAVIGATION -> {
                stopFollowLocation()
                stopFollowRotation()
                followUserNavigation()
            }
        }
    }

    /**
     * This method sets map camera to default state and user location button to default look.
     */
    fun resetToDefaultState() {
        // Passes false so that ResetCamera is posted after the IDLE state, not before it as
        // setButtonState would do.
        setButtonState(UserLocationButtonState.IDLE, false)
        resetMapCameraPosition()
    }

    /**
     * This method will handle user clicking on user location button. This method depends on finite state
     * machine. If you want to directly change user location button state use setButtonState(.) method.
     *
     * This method use 4 states for setting up user location button and map position etc.:
     *  - IDLE
     *  - FOLLOW_LOCATION
     *  - FOLLOW_ROTATION
     *  - FOLLOW_NAVIGATION
     *
     * when user is touching this button following methods will be called:
     *      IDLE - followUserLocation
     *      FOLLOW_LOCATION - followUserRotation()
     *      FOLLOW_ROTATION
     *          enableFollowUserNavigation - followUserNavigation()
     *          else - resetMapCameraPosition() & setIdle()
     *      FOLLOW_NAVIGATION - setIdle() & resetMapCameraPosition()
     */
    fun onUserLocationButtonClicked(enableFollowUserNavigation: Boolean = true) {
        // All three controllers are stopped before switching, so at most one is running
        // afterwards. The when below reads the state from before the click.
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        when (_userLocationState) {
            UserLocationButtonState.IDLE -> {
                followUserLocation()
            }
            UserLocationButtonState.FOLLOW_LOCATION -> {
                followUserRotation()
            }
            UserLocationButtonState.FOLLOW_ROTATION -> {
                if (enableFollowUserNavigation) {
                    followUserNavigation()
                } else {
                    resetMapCameraPosition()
                    setIdle()
                }
            }
            UserLocationButtonState.FOLLOW_NAVIGATION -> {
                resetMapCameraPosition()
                setIdle()
            }
        }
    }

    /**
     * This method will handle user clicking on user location button. Used methods depends on
     * finite state machine. If you want to directly change user location button state use setButtonState(.) method.
     *
     * when user is touching this button following methods will be called:
     *      IDLE - followUserNavigation()
     *      FOLLOW_LOCATION - followUserNavigation()
     *      FOLLOW_ROTATION - followUserNavigation()
     *      FOLLOW_NAVIGATION - resetMapCameraPosition() & followUserLocation()
     */
    fun onUserLocationNavigationButtonClicked() {
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        when (_userLocationState) {
            UserLocationButtonState.IDLE -> followUserNavigation()
            UserLocationButtonState.FOLLOW_LOCATION -> followUserNavigation()
            UserLocationButtonState.FOLLOW_ROTATION -> followUserNavigation()
            // Unlike the other handlers, leaving navigation here goes to FOLLOW_LOCATION and not
            // to IDLE.
            UserLocationButtonState.FOLLOW_NAVIGATION -> {
                resetMapCameraPosition()
                followUserLocation()
            }
        }
    }

    /**
     * Toggles between following the user location (from IDLE) and IDLE with a camera reset (from any other state).
     */
    fun onSimpleUserLocationButtonClicked() {
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        when (_userLocationState) {
            UserLocationButtonState.IDLE -> followUserLocation()
            UserLocationButtonState.FOLLOW_LOCATION -> {
                resetMapCameraPosition()
                setIdle()
            }
            UserLocationButtonState.FOLLOW_ROTATION -> {
                resetMapCameraPosition()
                setIdle()
            }
            UserLocationButtonState.FOLLOW_NAVIGATION -> {
                resetMapCameraPosition()
                setIdle()
            }
        }
    }


    private fun followUserRotation() {
        _userLocationState = UserLocationButtonState.FOLLOW_ROTATION
        postCurrentState()

        followRotationController.resumeListening()
    }

    private fun followUserNavigation() {
        _userLocationState = UserLocationButtonState.FOLLOW_NAVIGATION
        postCurrentState()

        followNavigationController.observeUserLocation(locationRequest)
    }

    /**
     * Any manual map move ends following and returns to IDLE without resetting the camera.
     */
    fun onUserMovedMap() {
        setIdle()
    }

    /**
     * Stops every controller itself, so it also works when called through the follow-location
     * callback rather than a click handler.
     */
    private fun setIdle() {
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        _userLocationState = UserLocationButtonState.IDLE
        postCurrentState()
    }

    private fun resetMapCameraPosition() {
        // Sent as an event rather than a state, so the camera reset is not part of stateData.
        mutableEffectData.postEvent(UserLocationViewEffect.ResetCamera)
    }

    private fun followUserLocation() {

        // The state is set and posted before observation starts, so the button switches at once; a
        // later setIdle from the controller replaces it.
        _userLocationState = UserLocationButtonState.FOLLOW_LOCATION
        postCurrentState()

        followLocationController.observeUserLocation(locationRequest)
    }

    private fun postCurrentState() {
        // postValue can be called from any thread. When several states are posted before dispatch,
        // observers only receive the last one.
        mutableStateData.postValue(UserLocationViewState(_userLocationState))
    }

    override fun onCleared() {
        // Stops all listening so that no sensor or location updates outlive the ViewModel.
        super.onCleared()
        stopFollowRotation()
        stopFollowLocation()
        stopFollowNavigation()
    }

    private fun stopFollowRotation() {
        followRotationController.pauseListening()
    }

    private fun stopFollowLocation() {
        followLocationController.stop()
    }

    private fun stopFollowNavigation() {
        followNavigationController.stop()
    }
}
