/*
 * Runs as a suspending callback that first calls the view model's requestFineLocation.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import pl.norririo.map_engine.engine.MapEngine

internal class MainMapFragmentSetupNavigationClosure1x1(
    private val fragment: MainMapFragment,
    private val engine: MapEngine<Bitmap>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope){
        val model = fragment.viewModel

        // Only when that call returns true does it show the user location marker and post
        // SetNavigationRenderMode to Mapbox. When it returns false, neither step runs.
        if(model.requestFineLocation()){
            engine.showUserLocationMarker()
            fragment.concreteMapView.postOnMapbox(SetNavigationRenderMode)
        }
    }
}
