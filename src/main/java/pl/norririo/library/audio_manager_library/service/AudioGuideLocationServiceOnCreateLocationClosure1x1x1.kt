/*
 * Exposes the coordinates of a successful location state as a LatLngAlt whose altitude is always
 * zero.
 */
package pl.norririo.library.audio_manager_library.service

import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt

class AudioGuideLocationServiceOnCreateLocationClosure1x1x1 internal constructor(locationState: LocationState) : LatLngAlt {

    /**
     * The cast throws unless the state passed in is LocationState.Success, so callers must check
     * the state before constructing this.
     */
    override val latitude: Double = (locationState as LocationState.Success).location.latitude
    override val altitude: Double
        get() = 0.0
    override val longitude: Double = (locationState as LocationState.Success).location.longitude
}
