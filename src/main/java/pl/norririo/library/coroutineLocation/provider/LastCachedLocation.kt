package pl.norririo.library.coroutineLocation.provider

import pl.norririo.library.coroutineLocation.state.LocationState

/** The last location state that a request gave, kept in memory. */
val lastCachedLocation: LocationState
    get() = getLastCachedLocation()
