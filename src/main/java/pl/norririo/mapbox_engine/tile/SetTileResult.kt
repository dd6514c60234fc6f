/*
 * Holds the outcome of changing tiles: applied, failed with a setup reason, or already current.
 */
package pl.norririo.mapbox_engine.tile

import pl.norririo.mapbox_engine.setup.SetupFailureReason

sealed class SetTileResult {
    object Success : SetTileResult()
    class Failure(val reason: SetupFailureReason) : SetTileResult()
    object SameAsCurrent : SetTileResult()
}
