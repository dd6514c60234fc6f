/*
 * Loads trail networks through a response provider built from an HTTP provider and a cache backed
 * by byte storage and settings, then converts each response DTO into a TrailNetwork. Both public
 * calls follow the same chain: fetch, wrap any HTTP error as Error.Http, and only on success run
 * the conversion, whose thrown exceptions become Error.Unknown.
 */
package pl.norririo.library.trailNetwork.provider

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import com.russhwolf.settings.Settings
import io.ktor.client.HttpClient
import kotlinx.datetime.Instant
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.ByteRepresentationTrailNetworkResponseCache
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.CacheTrailNetworkResponseProvider
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage
import pl.norririo.library.trailNetwork.provider.responseProvider.http.HttpTrailNetworkResponseProvider

class TrailNetworkProvider(
    httpClient: HttpClient,
    byteStorage: TrailNetworkByteStorage,
    settings: Settings
) {
    /**
     * It is public, so callers can reach the same cache instance that the provider reads from.
     */
    val responseCache = ByteRepresentationTrailNetworkResponseCache(byteStorage, settings)

    private val httpProvider = HttpTrailNetworkResponseProvider(httpClient)

    private val provider = CacheTrailNetworkResponseProvider(responseCache, httpProvider)

    /**
     * The conversion in andThen runs only if the fetch succeeded, and a failed fetch skips it.
     */
    suspend fun refresh(file: String, lastModifiedSince: Instant): Result<TrailNetwork, Error> {
        return provider
            .refreshIfNeeded(file, lastModifiedSince)
            .mapError { Error.Http(it) }
            .andThen { mapToTrailNetwork(it) }
    }

    suspend fun get(url: String): Result<TrailNetwork, Error> {
        return provider
            .get(url)
            .mapError { Error.Http(it) }
            .andThen { mapToTrailNetwork(it) }
    }

    /**
     * Any exception from asTrailNetwork is caught and returned as Error.Unknown instead of
     * propagating.
     */
    private fun mapToTrailNetwork(dto: TrailNetworkResponseDTO): Result<TrailNetwork, Error> {
        return runCatching { dto.asTrailNetwork() }.mapError { Error.Unknown(it) }
    }

    sealed class Error {
        class Http(val httpError: HttpError) : Error()
        class Unknown(val throwable: Throwable) : Error()
    }
}
