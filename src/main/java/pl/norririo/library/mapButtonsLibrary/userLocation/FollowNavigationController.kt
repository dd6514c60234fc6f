/*
 * A FollowLocationController that posts each fix as a navigation bearing together with the
 * position, so the map turns with the device's course; it uses the default no-op failure callback.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.location.Location
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.mvvm.architecture.liveData.postEvent

/** Follows the device's location with its course, turning the map as the user moves. */
class FollowNavigationController(
    effectData: MutableLiveData<LifecycledObject<UserLocationViewEffect>>,
    permissions: SuspendPermissions,
    scope: CoroutineScope
) : FollowLocationController(effectData, permissions, scope = scope) {

    /**
     * Location.bearing is in degrees and is widened to Double for the effect.
     */
    override fun onLocation(location: Location) {
        effectData.postEvent(
            UserLocationViewEffect.SetNewNavigationBearing(location.bearing.toDouble(), location.toLatLngAlt())
        )
    }
}
