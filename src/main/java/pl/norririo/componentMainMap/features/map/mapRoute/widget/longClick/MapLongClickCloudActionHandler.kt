/*
 * Callback receiving the long-click cloud's actions; can be given as a lambda.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick

fun interface MapLongClickCloudActionHandler {
    fun handle(action: MapLongClickCloudAction)
}
