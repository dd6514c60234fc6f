/*
 * One callback that receives each cloud action; MapRouteWidgetDecoratedHandlerClosure implements
 * it by forwarding.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

interface MapRoutePoiCloudActionHandler {
    fun handle(action: MapRoutePoiCloudAction)
}
