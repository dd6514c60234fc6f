/*
 * One-off effects from the welcome view model: show a map point, or clear the search.
 */
package pl.norririo.componentMainMap.features.welcome

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi

sealed class MapWelcomeViewEffect{
    class SelectedMapRoutePoi(val poi: MapRoutePoi) : MapWelcomeViewEffect()
    object ClearSearch: MapWelcomeViewEffect()
}
