/*
 * Holds the outcome of map setup, either a ready engine or the reason setup failed.
 */
package pl.norririo.mapbox_engine.setup

import pl.norririo.mapbox_engine.MapboxMapEngine

sealed class SetupMapboxResult {
    data class Success(val engine: MapboxMapEngine) : SetupMapboxResult()
    data class Failure(val reason: SetupFailureReason) : SetupMapboxResult()
}
