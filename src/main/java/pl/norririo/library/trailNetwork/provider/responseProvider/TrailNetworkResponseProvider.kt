/*
 * Declares how a trail network response is fetched by URL, returned as a Result holding either the
 * DTO or an HttpError. The companion builds a plain HTTP implementation, or a caching wrapper
 * around any other provider.
 */
package pl.norririo.library.trailNetwork.provider.responseProvider

import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.CacheTrailNetworkResponseProvider
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkResponseCache
import pl.norririo.library.trailNetwork.provider.responseProvider.http.HttpTrailNetworkResponseProvider

interface TrailNetworkResponseProvider {
    suspend fun get(
        url: String,
    ): Result<TrailNetworkResponseDTO, HttpError>

    companion object {
        fun http(
            httpClient: HttpClient
        ): TrailNetworkResponseProvider {
            return HttpTrailNetworkResponseProvider(
                httpClient = httpClient
            )
        }

        // Wraps the given provider so stored data is returned first. The inner provider is called
        // only when the cache holds nothing, and its successful results are saved.
        fun cache(
            cache: TrailNetworkResponseCache,
            trailNetworkResponseProvider: TrailNetworkResponseProvider
        ): TrailNetworkResponseProvider {
            return CacheTrailNetworkResponseProvider(
                networkProvider = trailNetworkResponseProvider,
                cache = cache
            )
        }
    }
}
