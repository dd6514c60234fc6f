/*
 * Asks a route finder for routes, giving the found routes or an HTTP error.
 */
package pl.norririo.library.findRouteClient

import com.github.michaelbull.result.Result
import pl.norririo.library.httpClient.error.HttpError

interface FindRouteClient {

    suspend fun findRoute(specification: RouteSpecification): Result<FoundRoutes, HttpError>
}
