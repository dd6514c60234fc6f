/*
 * Suspending contract for fetching the user's location, whose duration parameter defaults to four
 * seconds.
 */
package pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import pl.norririo.library.coroutineLocation.state.LocationState

interface UserLocationProvider {
    suspend fun getUserLocation(duration: Duration = 4.seconds): LocationState
}
