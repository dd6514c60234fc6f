/*
 * Camera-move callback that only forwards the event to the model's onCameraMove.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

internal class MapRouteWidgetClosure1x2(private val model: MapRouteWidgetModel) : () -> Unit {
    override fun invoke() {
        model.onCameraMove()
    }
}
