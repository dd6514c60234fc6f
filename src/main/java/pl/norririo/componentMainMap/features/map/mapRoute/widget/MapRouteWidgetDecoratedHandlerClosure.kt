/*
 * Wraps the widget's handler. Each cloud action first clears the model's selected POI and is then
 * passed unchanged to widget.handler.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

class MapRouteWidgetDecoratedHandlerClosure internal constructor(
    private val model: MapRouteWidgetModel,
    private val widget: MapRouteWidget
) : MapRoutePoiCloudActionHandler {
    override fun handle(action: MapRoutePoiCloudAction) {
        model.removeSelectedPoi()
        widget.handler.handle(action)
    }
}
