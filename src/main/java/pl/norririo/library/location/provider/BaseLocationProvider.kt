/*
 * Shared provider logic in which subclasses supply the raw read. getLastLocation stores every
 * Success in LocationFacade.storage, both in the cache and as saved data, so the cached and saved
 * getters return what earlier reads stored. Other states are returned without being stored.
 */
package pl.norririo.library.location.provider

import kotlin.time.Duration
import pl.norririo.library.location.facade.LocationFacade
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.state.LocationState

/**
 * Base implementation of [LocationProvider]
 */
abstract class BaseLocationProvider(
    request: LocationRequest
) : LocationProvider(request) {
    protected abstract suspend fun doGetLastLocation(): LocationState

    /**
     * @see LocationProvider.getLastLocation
     */
    override suspend fun getLastLocation(): LocationState {
        return doGetLastLocation().apply {
            if (this is LocationState.Success) {
                persist(this)
            }
        }
    }

    /**
     * Performs a fresh read, including its storing step, and turns any non-success state into
     * null.
     */
    override suspend fun getLastSuccessfulLocation(): LocationState.Success? {
        return getLastLocation() as? LocationState.Success
    }

    private fun persist(success: LocationState.Success) {
        LocationFacade.storage.cache(success)
        LocationFacade.storage.save(success)
    }

    /**
     * @see LocationProvider.getLastCachedLocation
     */
    override fun getLastCachedLocation(): LocationState.Success? {
        // The as? cast gives null when nothing is cached or the cached value is not a Success.
        return LocationFacade.storage.cached as? LocationState.Success
    }

    /**
     * @see LocationProvider.getLastSavedLocation
     */
    override fun getLastSavedLocation(notOlderThan: Duration): LocationState.Success? {
        return LocationFacade.storage.saved(notOlderThan)
    }
}
