/*
 * Adapts nullable latitude and longitude into a LatLngAlt with altitude fixed at zero; a null
 * coordinate throws at construction.
 */
package pl.norririo.library.audio_manager_library.model

import pl.norririo.library.latLngAlt.LatLngAlt

class AudioPlaceLocationClosure internal constructor(audioLat: Double?, audioLong: Double?) : LatLngAlt {
    override val latitude: Double = audioLat!!
    override val altitude: Double
        get() = 0.0
    override val longitude: Double = audioLong!!
}
