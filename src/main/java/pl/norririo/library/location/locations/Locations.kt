package pl.norririo.library.location.locations

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.units.duration.Duration

/**
 * The device's location: followed, asked for once, or taken from the cache (RAM) or the device's storage.
 */
interface Locations {
    fun observeLocation(locationRequest: LocationRequest): Flow<LocationState>

    suspend fun getLastLocation(locationRequest: LocationRequest): LocationState

    fun getLastCachedLocation(): LocationState?

    fun getLastSavedLocation(notOlderThan: Duration?): LocationState.Success?

    fun getLastCachedOrSavedSuccessfulLocation(notOlderThan: Duration?): LocationState.Success?
}
