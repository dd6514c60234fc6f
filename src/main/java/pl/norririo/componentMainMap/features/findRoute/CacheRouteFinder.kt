/*
 * Serves route lookups from a small in-memory cache and asks the routing SDK only on a miss. Both
 * findRoute overloads build the same kind of key, so a single-type call can reuse an entry stored
 * by a list call with just that type, and the reverse. Only successful responses are cached;
 * errors pass straight through.
 */
package pl.norririo.componentMainMap.features.findRoute

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.onSuccess
import kotlinx.datetime.Clock
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.httpClient.error.HttpError
import routing.core.type.RouteType
import routing.response.routing.v3.RoutingResponseV3DTO
import routing.sdk.RouteFinderSdk

class CacheRouteFinder(
  private val httpRouteFinder: RouteFinderSdk,
  private val cacheLimit: Int = 2
) {

  private val cachedResults = mutableMapOf<CacheKey, List<RoutingResponseV3DTO>>()

  /**
   * A miss sends a V3 request carrying the current day token and caches the response only if it is
   * Ok.
   */
  suspend fun findRoute(specification: FindRouteSpecification,
    navigationTypes: List<RouteType>
  ): Result<List<RoutingResponseV3DTO>, HttpError> {
    val cacheKey = CacheKey(specification, navigationTypes)
    val result = cachedResults[cacheKey]
    if (result != null) {
      return Ok(result)
    } else {
      val request = RouteFinderSdk.Request.V3(
        specification.points,
        navigationTypes,
        emptyList(),
        token = FindRouteToken().from(Clock.System.now())
      )
      return httpRouteFinder.findRoute(request).onSuccess {
        addToCache(cacheKey, it)
      }
    }
  }

  suspend fun findRoute(specification: FindRouteSpecification,
    navigationType: RouteType
  ): Result<List<RoutingResponseV3DTO>, HttpError> {
    val cacheKey = CacheKey(specification, listOf(navigationType))
    val result = cachedResults[cacheKey]
    if (result != null) {
      // A hit returns only the first cached response, even when more were stored.
      return Ok(listOf(result.first()))
    } else {
      val request = RouteFinderSdk.Request.V3(
        specification.points,
        listOf(navigationType),
        emptyList(),
        token = FindRouteToken().from(Clock.System.now())
      )
      return httpRouteFinder.findRoute(request).onSuccess {
        addToCache(cacheKey, it)
      }
    }
  }

  private fun addToCache(cacheKey: CacheKey,
    result: List<RoutingResponseV3DTO>
  ) {
    // Insertion-ordered map: the first key is the oldest entry
    if (cachedResults.size > cacheLimit) {
      // Eviction runs only when the map already exceeds cacheLimit before inserting, so with the
      // default 2 it grows to three entries and then drops the oldest on each new one.
      cachedResults.remove(cachedResults.keys.first())
    }
    cachedResults[cacheKey] = result
  }

  /**
   * Data-class equality makes lookups depend on FindRouteSpecification's equals and on the order
   * of the types.
   */
  private data class CacheKey(
    val specification: FindRouteSpecification,
    val types: List<RouteType>
  )
}
