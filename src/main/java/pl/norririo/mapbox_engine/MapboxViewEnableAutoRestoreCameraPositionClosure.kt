/*
 * When run with the engine, restores any camera position saved under the key, then registers a
 * provider that saves the engine's current camera position there. consumeRestoredStateForKey
 * returns the saved bundle only once.
 */
package pl.norririo.mapbox_engine

import android.graphics.Bitmap
import androidx.savedstate.SavedStateRegistry
import pl.norririo.android_map_engine.cameraPosition.putInBundle
import pl.norririo.map_engine.engine.MapEngine

internal class MapboxViewEnableAutoRestoreCameraPositionClosure(
    private val savedStateRegistry: SavedStateRegistry,
    private val key: String,
    private val mapboxView: MapboxView
) : (MapEngine<Bitmap>) -> Unit {

    override fun invoke(engine: MapEngine<Bitmap>) {
        savedStateRegistry
            .consumeRestoredStateForKey(key)
            ?.let { with(mapboxView) { it.restoreMapState(engine) } }

        savedStateRegistry.registerSavedStateProvider(key) {
            engine.getCameraPosition().putInBundle()
        }

    }

}
