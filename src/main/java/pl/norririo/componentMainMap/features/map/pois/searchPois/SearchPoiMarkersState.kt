/*
 * Holds the one searched POI, or null when none is shown.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi

data class SearchPoiMarkersState(
    val searchedPoi: MapRoutePoi? = null,
)
