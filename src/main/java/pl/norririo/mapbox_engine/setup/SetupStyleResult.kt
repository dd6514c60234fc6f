/*
 * Holds the outcome of loading a style, either the loaded Style or the reason loading failed.
 */
package pl.norririo.mapbox_engine.setup

import com.mapbox.mapboxsdk.maps.Style

sealed class SetupStyleResult {
    class Success(val style: Style) : SetupStyleResult()
    class Failure(val reason: SetupFailureReason) : SetupStyleResult()
}
