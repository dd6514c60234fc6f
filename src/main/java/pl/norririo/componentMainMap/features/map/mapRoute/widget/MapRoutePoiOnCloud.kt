/*
 * Pairs a POI with two fixed flags about what the cloud may request for it.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi

class MapRoutePoiOnCloud(
    val poi: MapRoutePoi,
    val canRequestDetail: Boolean,
    val canBeAddedToFindRouteSpecification: Boolean
)
