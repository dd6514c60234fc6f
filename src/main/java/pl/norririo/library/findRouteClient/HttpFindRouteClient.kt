/*
 * Requests a route from an HTTP service and turns the reply into FoundRoutes. findRoute runs the
 * GET on Dispatchers.IO, which yields either the raw body or an HttpError. Only a successful body
 * goes on to parseJson, which decodes the legacy format and converts each route that is present.
 * Failures from either step come back as Err rather than being thrown.
 */
package pl.norririo.library.findRouteClient

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.ContentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

import pl.norririo.library.findRouteClient.legacy.FoundRoutesLegacy
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.kotlinUtils.serialization.Serialization

open class HttpFindRouteClient(
    val withElevation: Boolean,
    val json: Json = Serialization.commonJson,
    val client: HttpClient,
    val url: String = "https://services.routes.example/route-finder/route"
) : FindRouteClient {

    override suspend fun findRoute(specification: RouteSpecification): Result<FoundRoutes, HttpError> {
        // The network call runs on the IO dispatcher, and findRoute suspends until it completes.
        val serverResponse = withContext(Dispatchers.IO) {
            requestRouteFromServer(
                productionUrl = url,
                specification = specification
            )
        }
        // An Err is returned as is, because its success type is never read.
        return when (serverResponse) {
            is Ok -> parseJson(serverResponse.value)
            is Err -> serverResponse
        }
    }

    // The server answers in the legacy format, which is converted to the current model here
    protected open fun parseJson(it: String): Result<FoundRoutes, HttpError> {
        // Only SerializationException is caught here, so other exceptions propagate out of
        // parseJson.
        val legacy = try {
            json.decodeFromString(FoundRoutesLegacy.serializer(), it)
        } catch (e: SerializationException) {
            return Err(e.mapCallError())
        }
        // A mode that is null in the legacy reply stays null in FoundRoutes.
        return Ok(
            FoundRoutes(
                legacy.carRoute?.toFoundRoute(),
                legacy.footRoute?.toFoundRoute(),
                legacy.bikeRoute?.toFoundRoute()
            )
        )
    }

    private suspend fun requestRouteFromServer(
        productionUrl: String,
        specification: RouteSpecification,
    ): Result<String, HttpError> = try {
        val rawResponse = client.get {
            url(productionUrl)
            // With expectSuccess set, a non-2xx status throws, so the catch below turns it into an
            // Err.
            expectSuccess = true
            accept(ContentType.Application.Json)

            if (withElevation) {
                parameter("elevation", "true")
            }
            // parameter appends a value instead of replacing it, so latitude and longitude repeat
            // for each point in order: start, then every additional point, then end. For example,
            // one additional point gives three of each.
            parameter("latitude", specification.startPoint.latitude)
            parameter("longitude", specification.startPoint.longitude)
            specification.additionalPoints.forEach {
                parameter("latitude", it.latitude)
                parameter("longitude", it.longitude)
            }
            parameter("longitude", specification.endPoint.longitude)
            parameter("latitude", specification.endPoint.latitude)
        }
            .body<String>()
        Ok(rawResponse)
    } catch (e: Throwable) {
        // Any Throwable from the request or the body read becomes an HttpError instead of
        // escaping.
        Err(e.mapCallError())
    }
}
