/*
 * Lists the actions a POI cloud can request. The class is sealed, so a `when` over it can cover
 * every case without an else branch.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.latLngAlt.LatLng

sealed class MapRoutePoiCloudAction {

    class More(val mapRoutePoi: MapRoutePoi) : MapRoutePoiCloudAction()

    class StartRouteFindingWith(val mapRoutePoi: MapRoutePoi) : MapRoutePoiCloudAction()

    /**
     * This variant and FindRouteWithGoogleMaps carry only a position and no POI, so any coordinate
     * can start them.
     */
    class StartRouteFindingWithPosition(val position: LatLng) : MapRoutePoiCloudAction()
    class AddToFindRouteSketch(val poi: MapRoutePoi) : MapRoutePoiCloudAction()

    class FindRouteWithGoogleMaps(val position: LatLng) : MapRoutePoiCloudAction()
}
