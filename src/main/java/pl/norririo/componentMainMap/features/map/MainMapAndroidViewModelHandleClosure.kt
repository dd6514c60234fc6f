/*
 * Packs one navigation action and its route into a suspend lambda that takes a CoroutineScope, the
 * block shape coroutine builders such as launch accept.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.CoroutineScope
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationAction
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionHandler

internal class MainMapAndroidViewModelHandleClosure(
    private val handler: MapRouteNavigationActionHandler,
    private val action: MapRouteNavigationAction,
    private val mapRoute: MapRoute
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the handler gets the action and route captured at
     * construction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        handler.handle(action, mapRoute)
    }
}
