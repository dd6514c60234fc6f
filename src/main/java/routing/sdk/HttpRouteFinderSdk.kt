/*
 * Sends routing and isochrone requests to the routing API with the shared Ktor client and returns
 * each outcome as a Result. Every method lets the request object write its own parameters into the
 * Ktor request builder, turns on expectSuccess, reads the response body and passes any thrown
 * exception through mapCallError to get an HttpError. Route lookups use GET on the routes
 * endpoint. Isochrones use POST and parse the returned WKT text into a polygon.
 */
package routing.sdk

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.post
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.library.routeFormats.shape.ShapeReader
import routing.response.routing.v2.RoutingResponseV2DTO
import routing.response.routing.v3.RoutingResponseV3DTO

/**
 * An implementation of [RouteFinderSdk] that talks to the routing API over HTTP.
 */
internal class HttpRouteFinderSdk(
    private val httpClient: HttpClient,
    baseUrl: String,
) : RouteFinderSdk {
    private val routesUrl = "$baseUrl/routes"
    private val isochronesUrl = "$baseUrl/isochrones"
    /**
     * Built once and reused by every findPolygon call.
     */
    private val wktReader = ShapeReader.wkt<LatLngAlt>()

    override suspend fun findRoute(request: RouteFinderSdk.Request.V3): Result<List<RoutingResponseV3DTO>, HttpError> {
        return runCatching {
            httpClient.get(routesUrl) {
                // With this set, Ktor throws on a non-2xx status, so the error lands in
                // runCatching and becomes an HttpError instead of being read as a route list.
                expectSuccess = true

                // applyTo is called with the request as receiver, so the request decides which
                // query parameters and body go on this builder.
                with(request) {
                    applyTo(this@get)
                }
            }.body<List<RoutingResponseV3DTO>>()
        }
            .mapError { it.mapCallError() }
    }

    override suspend fun findRoute(request: RouteFinderSdk.Request.V2): Result<List<RoutingResponseV2DTO>, HttpError> {
        return runCatching {
            httpClient.get(routesUrl) {
                expectSuccess = true

                with(request) {
                    applyTo(this@get)
                }
            }.body<List<RoutingResponseV2DTO>>()
        }
            .mapError { it.mapCallError() }
    }

    /**
     * The API answers with a list even for a round trip; only its first route is returned.
     */
    override suspend fun findRoute(request: RouteFinderSdk.Request.RoundTrip): Result<RoutingResponseV3DTO, HttpError> {
        return runCatching {
            httpClient.get(routesUrl) {
                expectSuccess = true

                with(request) {
                    applyTo(this@get)
                }
            }.body<List<RoutingResponseV3DTO>>()
        }
            .mapError { it.mapCallError() }
            .map { it.first() }
    }

    /**
     * The body is read as plain WKT text and parsed afterwards, not deserialized as JSON.
     */
    override suspend fun findPolygon(request: RouteFinderSdk.Request.Isochrone): Result<Shape.Polygon<LatLngAlt>, HttpError> {
        return runCatching {
            httpClient.post(isochronesUrl) {
                expectSuccess = true

                with(request) {
                    applyTo(this@post)
                }
            }.body<String>()
        }
            .mapError { it.mapCallError() }
            .map { wktString -> wktReader.convertToShape(wktString) as Shape.Polygon<LatLngAlt> }
    }
}
