/*
 * Fetches a trail network response over HTTP and parses it into a DTO. Any thrown failure, from
 * the request or from parsing, is returned as an HttpError instead of being propagated.
 */
package pl.norririo.library.trailNetwork.provider.responseProvider.http

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO
import pl.norririo.library.trailNetwork.provider.responseProvider.TrailNetworkResponseProvider

class HttpTrailNetworkResponseProvider(private val httpClient: HttpClient) :
    TrailNetworkResponseProvider {

    override suspend fun get(url: String): Result<TrailNetworkResponseDTO, HttpError> {
        return runCatching {
            httpClient.get(url){
                // Makes Ktor throw on non-2xx statuses, so error responses end up in mapError
                // below instead of being parsed as a DTO body.
                expectSuccess = true
            }
                .body<TrailNetworkResponseDTO>()
        }.mapError { it.mapCallError() }
    }
}
