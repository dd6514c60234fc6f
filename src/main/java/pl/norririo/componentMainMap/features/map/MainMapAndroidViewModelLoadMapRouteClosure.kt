/*
 * Runs one route load as a suspend lambda over a CoroutineScope and reports the outcome to the
 * view model. On success the view model gets the loader, a detail event tagged with the load
 * source, and a mapRouteLoaded call; on failure an error-dialog event is posted.
 */
package pl.norririo.componentMainMap.features.map

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.CoroutineScope
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorButton
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader

internal class MainMapAndroidViewModelLoadMapRouteClosure(
    private val mapRouteLoader: MapRouteLoader,
    private val model: MainMapAndroidViewModel,
    private val loadRequestSource: MapRouteLoadSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mapRouteLoader.load()
            .onSuccess {
                // Only a successful load replaces lastLoader; a failed load leaves the previous
                // loader in place.
                model.lastLoader = mapRouteLoader
                model.eventChannel.sendEvent(
                    MainMapFeatureEvent.ShowMapRouteDetail(
                        route = it,
                        loadSource = loadRequestSource
                    )
                )
                model.mapRouteLoaded(it)
            }
            .onFailure {
                // Unknown maps to generic error data; Http keeps its HTTP error and adds a retry
                // button that reloads with this same loader and source RELOAD.
                val errorData = when (it) {
                    MapRouteLoader.Error.Unknown -> ErrorData.unknown()

                    is MapRouteLoader.Error.Http -> ErrorData.from(
                        httpError = it.httpError,
                        errorButton = ErrorButton { model.loadMapRoute(mapRouteLoader, MapRouteLoadSource.RELOAD) })
                }
                model.eventChannel.sendEvent(
                    MainMapFeatureEvent.ShowErrorDialog(errorData)
                )
            }
    }
}
