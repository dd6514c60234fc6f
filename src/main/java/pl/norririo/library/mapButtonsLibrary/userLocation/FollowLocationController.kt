/*
 * Runs one location stream through observeLocation in the given scope and turns each fix into a
 * map effect through the overridable onLocation. Any state other than success posts one failure
 * effect and then calls onFailure. Only one job runs at a time, because observeUserLocation
 * cancels the previous job first.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent

/** Follows the device's location, asking the map to show each fix; a failure is told and ends the following. */
open class FollowLocationController(
    protected val effectData: MutableLiveData<LifecycledObject<UserLocationViewEffect>>,
    private val permissions: SuspendPermissions,
    private val onFailure: () -> Unit = {},
    private val scope: CoroutineScope
) {
    private var job: Job? = null

    fun observeUserLocation(request: LocationRequest) {
        // Stopping first means a call with a new request replaces the stream rather than running
        // two.
        stop()
        job = observeLocation(scope, request, permissions) { state ->
            when (state) {
                is LocationState.Success -> onLocation(state.location)
                else -> {
                    // States other than no permission and disabled location are shown as
                    // NoLocationFound.
                    effectData.postEvent(
                        when (state) {
                            LocationState.NoPermission -> UserLocationViewEffect.NoPermission
                            LocationState.LocationDisabled -> UserLocationViewEffect.LocationDisabled
                            else -> UserLocationViewEffect.NoLocationFound
                        }
                    )
                    // onFailure runs after the effect is posted; the job itself is not cancelled
                    // here.
                    onFailure()
                }
            }
        }
    }

    // Subclasses override this to post a different effect for each fix.
    protected open fun onLocation(location: Location) {
        effectData.postEvent(UserLocationViewEffect.ShowUserPosition(location.toLatLngAlt()))
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
