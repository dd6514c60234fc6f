/*
 * Sealed, serializable base for loaders that produce a MapRoute in a suspend call and report
 * failure either as a wrapped HTTP error or as an unknown error.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Result

import kotlinx.serialization.Serializable

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.httpClient.error.HttpError

@Serializable
sealed class MapRouteLoader {
    abstract suspend fun load(): Result<MapRoute, Error>

    sealed class Error {
        class Http(val httpError: HttpError) : Error()
        object Unknown : Error()
    }

    companion object
}
