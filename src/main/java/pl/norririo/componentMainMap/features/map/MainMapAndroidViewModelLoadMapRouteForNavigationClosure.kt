/*
 * Loads a route and, on success, reports it the same way as the plain load path, then starts
 * navigation on it. The steps run in this order: store lastLoader, post the detail event, call
 * mapRouteLoaded, wait 800 ms, then pass OnRoute and the route to the view model's handle.
 */
package pl.norririo.componentMainMap.features.map

import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationAction
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader

internal class MainMapAndroidViewModelLoadMapRouteForNavigationClosure(
    private val mapRouteLoader: MapRouteLoader,
    private val model: MainMapAndroidViewModel,
    private val loadRequestSource: MapRouteLoadSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only success is handled here, so a failed load posts no error dialog and leaves
        // lastLoader unchanged.
        mapRouteLoader.load()
            .onSuccess {
                model.lastLoader = mapRouteLoader
                model.eventChannel.sendEvent(
                    MainMapFeatureEvent.ShowMapRouteDetail(
                        route = it,
                        loadSource = loadRequestSource
                    )
                )
                model.mapRouteLoaded(it)
                // Short pause before navigation starts on the loaded route
                delay(800)
                // This runs after the cancellable delay, so cancelling the coroutine during the
                // pause skips navigation.
                model.handle(MapRouteNavigationAction.OnRoute, it)
            }
    }
}
