/*
 * Turns each heading reading into a bearing effect for the map and a FOLLOW_ROTATION state for the
 * button.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.MutableLiveData
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.postEvent

/** Turns the map to the device's heading, and the compass button back toward north. */
class UserLocationNorthAngleListener(
    private val effectData: MutableLiveData<LifecycledObject<UserLocationViewEffect>>,
    private val stateData: MutableLiveData<UserLocationViewState>
) {
    fun onNorthAngleChanged(angle: Float, position: LatLngAlt?) {
        effectData.postEvent(UserLocationViewEffect.SetNewBearing(angle.toDouble(), position))
        // The angle is negated so that for a heading of 30 the icon turns by -30 and keeps
        // pointing north.
        stateData.postValue(UserLocationViewState(UserLocationButtonState.FOLLOW_ROTATION, -angle))
    }
}
