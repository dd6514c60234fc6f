/*
 * Camera-idle callback that launches work in the widget's scope and reports the engine's current
 * visible bounds to the model.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import android.graphics.Bitmap
import pl.norririo.map_engine.engine.MapEngine

internal class MapRouteWidgetClosure1x1(
    private val widget: MapRouteWidget,
    private val model: MapRouteWidgetModel,
    private val engine: MapEngine<Bitmap>
) : () -> Unit {
    override fun invoke() {
        widget.scope.launchWhenCreated {
            // This runs before the bounds are read and sent, so the cluster group handles the idle
            // camera before the model does.
            widget.clusterGroup.onCameraIdle()
            val visibleBounds = engine.getVisibleBounds()
            model.onCameraIdle(
                visibleBounds
            )
        }
    }
}
