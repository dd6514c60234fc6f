/*
 * Marker-click callback that selects a POI in the model only when the clicked cluster item is a
 * MapRoutePoi.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.marker.Marker

internal class MapRouteWidgetClosure1x3(
    private val widget: MapRouteWidget,
    private val model: MapRouteWidgetModel
) : (Pair<Marker, ClusterItem>) -> Unit {
    override fun invoke(it: Pair<Marker, ClusterItem>) {
        val (marker, item) = it
        if (item is MapRoutePoi) {
            // Items of any other group and non-POI items fall through with no effect.
            if (item.group == widget.groupTag.tag) {
                model.mapRoutePoiSelected(item)
            }
        }
    }
}
