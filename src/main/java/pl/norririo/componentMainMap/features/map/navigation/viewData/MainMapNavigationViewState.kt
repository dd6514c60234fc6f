/*
 * Holds the navigation landmarks and trace points, both starting as empty lists.
 */
package pl.norririo.componentMainMap.features.map.navigation.viewData

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.model.NavigationInstruction

data class MainMapNavigationViewState(
    val landmarks: List<NavigationInstruction> = emptyList(),
    val trace: List<LatLng> = emptyList()
)
