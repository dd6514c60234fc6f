package pl.norririo.library.location.provider

import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.state.LocationState

/**
 * Provider of device. It gives possibilities to get:
 * - raw last device location (with permission check)
 * - cached location
 * - location saved in device storage
 *
 *  @param request Request and configure location update specific information.
 */
abstract class LocationProvider(internal val request: LocationRequest) {
    /**
     * Provide device raw last location. It needs location permission.
     */
    abstract suspend fun getLastLocation(): LocationState

    /**
     * Provide device last successful location. It needs location permission
     */
    abstract suspend fun getLastSuccessfulLocation(): LocationState.Success?

    /**
     * Provide last successful location from cache(RAM). If none, returns null.
     */
    abstract fun getLastCachedLocation(): LocationState.Success?

    /**
     * Provide last successful location from local storage(device), not older than [notOlderThan].
     */
    abstract fun getLastSavedLocation(notOlderThan: Duration): LocationState.Success?

    /**
     * Request flow of location updates.
     */
    abstract fun requestLocationUpdates(): MutableSharedFlow<LocationState>
}
