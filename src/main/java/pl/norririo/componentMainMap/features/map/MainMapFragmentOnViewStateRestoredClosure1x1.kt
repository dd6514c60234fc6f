/*
 * When invoked with no arguments, reads the engine's current camera position and reports it to the
 * view model's model through mapIdle.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import pl.norririo.map_engine.engine.MapEngine

internal class MainMapFragmentOnViewStateRestoredClosure1x1(
    private val fragment: MainMapFragment,
    private val engine: MapEngine<Bitmap>
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.model.mapIdle(
            engine.getCameraPosition()
        )
    }
}
