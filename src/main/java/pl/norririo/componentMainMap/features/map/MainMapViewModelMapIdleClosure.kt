/*
 * A suspend lambda object that logs a camera position and reports it to the view model as a
 * map-idle event.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.CoroutineScope
import pl.norririo.map_engine.cameraUpdate.CameraPosition

internal class MainMapViewModelMapIdleClosure(
   private val cameraPosition: CameraPosition?,
   private val viewModel: MainMapViewModel,
) : suspend CoroutineScope.() -> Unit {

   override suspend fun invoke(scope: CoroutineScope) {
      println("Camera position $cameraPosition")
      // A null position returns here, before any event is sent.
      viewModel.mutableEventChannel.sendEvent(MainMapEvent.MapIdle(cameraPosition ?: return))
   }
}
