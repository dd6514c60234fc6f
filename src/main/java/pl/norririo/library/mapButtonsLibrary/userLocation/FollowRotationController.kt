package pl.norririo.library.mapButtonsLibrary.userLocation

import kotlinx.coroutines.CoroutineScope

/** Hands the device's heading to its listener while resumed. */
interface FollowRotationController {
    fun setScope(scope: CoroutineScope)
    fun setSensorListener(listener: UserLocationNorthAngleListener)
    fun resumeListening()
    fun pauseListening()
}
