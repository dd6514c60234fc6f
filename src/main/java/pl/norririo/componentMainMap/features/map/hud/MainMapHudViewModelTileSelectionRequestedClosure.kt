/*
 * Holds a chosen tile id and the HUD view model, and on invocation emits a tile-selection event
 * through the model's events channel.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.CoroutineScope
import pl.norririo.android_map_engine.tile.id.MapTileId

// Sends the tile selection event with the currently available tile sources.
internal class MainMapHudViewModelTileSelectionRequestedClosure(
    private val selectedId: MapTileId,
    private val model: MainMapHudViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Available ids and the factory are read from the repository at invocation time, not when this
     * object is built, so the event reflects the repository's current state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.eventsChannel.sendEvent(
            MainMapHudEvents.ShowMapTileSelection(
                selectedId,
                model.repository.getAvailableIds(),
                model.repository.factory
            )
        )
    }
}
