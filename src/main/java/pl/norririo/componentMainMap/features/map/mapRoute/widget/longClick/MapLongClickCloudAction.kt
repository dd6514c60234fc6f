/*
 * Actions the long-click cloud emits, carrying the position they apply to.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick

import pl.norririo.library.latLngAlt.LatLng

sealed class MapLongClickCloudAction {
    class StartRouteFindingWith(val position: LatLng) : MapLongClickCloudAction()
}
