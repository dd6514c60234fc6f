/*
 * Serves trail network responses from a cache and falls back to a network provider, saving each
 * successful network result. get uses any stored data regardless of age. refreshIfNeeded accepts
 * only data whose saved timestamp is at or after forTime, and stores forTime with fresh results.
 * Network errors are passed back unchanged and never cached.
 */
package pl.norririo.library.trailNetwork.provider.responseProvider.cache

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.onSuccess
import kotlinx.datetime.Instant
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO
import pl.norririo.library.trailNetwork.provider.responseProvider.TrailNetworkResponseProvider

class CacheTrailNetworkResponseProvider(
    private val cache: TrailNetworkResponseCache,
    private val networkProvider: TrailNetworkResponseProvider
) : TrailNetworkResponseProvider {

    override suspend fun get(
        url: String,
    ): Result<TrailNetworkResponseDTO, HttpError> {
        val result = cache.get()
        if (result != null) {
            return Ok(result)
        } else {
            return networkProvider.get(url).onSuccess {
                // Saves only the payload and leaves the stored timestamp untouched, so
                // refreshIfNeeded still judges freshness by the earlier timestamp.
                cache.save(it)
            }
        }
    }

    suspend fun refreshIfNeeded(
        url: String,
        forTime: Instant
    ): Result<TrailNetworkResponseDTO, HttpError> {
        val result = cache.get(forTime)
        if (result != null) {
            println("Kestrel Cache fresh")

            return Ok(result)
        } else {
            println("Kestrel Cache not fresh or empty, fetching from network")

            return networkProvider.get(url).onSuccess {
                println("Kestrel Fetching success. Saving to cache ")

                cache.save(forTime = forTime, response = it)
            }
        }
    }
}
