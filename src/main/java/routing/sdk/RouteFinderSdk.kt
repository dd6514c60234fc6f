/*
 * Defines a routing client. Each kind of query is a Request subtype that writes itself into a Ktor
 * HttpRequestBuilder, and each has its own suspend call that returns either a decoded response or
 * an HttpError. The applyTo methods only forward to fillWith extensions imported from the v2, v3,
 * round and isochrone packages, so each kind's body and headers are built there. The companion's
 * http factory binds an instance to one HttpClient and base URL.
 */
package routing.sdk

import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration
import routing.core.heading.RouteHeading
import routing.core.request.weighting.RoutingWeighting
import routing.core.roadDescription.RoadDescriptionType
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.response.routing.v2.RoutingResponseV2DTO
import routing.response.routing.v3.RoutingResponseV3DTO
import routing.sdk.isochrone.fillWith
import routing.sdk.round.fillWith
import routing.sdk.v2.fillWith
import routing.sdk.v3.fillWith

interface RouteFinderSdk {

    /**
     * Because Request is sealed, every subtype is declared in this file, so a when over Request
     * needs no else branch.
     */
    sealed interface Request {
        // Writes this request's data into the outgoing HTTP request.
        fun applyTo(builder: HttpRequestBuilder)

        class V2(
            val points: List<LatLng>,
            val routeTypes: List<RouteType>,
            val withAlternativeRoutes: Boolean = false,
            val useCbor: Boolean = false,
            val calculatePredictions: Boolean = false,
            val generateNavigationInstructions: Boolean = true,
        ) : Request {
            override fun applyTo(builder: HttpRequestBuilder) {
                // Kotlin picks the fillWith overload at compile time from the static type of this,
                // which here is V2; the other three variants do the same with their own type.
                builder.fillWith(this)
            }
        }

        /**
         * Unlike V2, this variant sets useCbor to true by default and needs a token, which has no
         * default value.
         */
        class V3(
            val points: List<RoutingPoint>,
            val routeTypes: List<RouteType>,
            val roadDescriptionTypes: List<RoadDescriptionType>,
            val routingWeighting: RoutingWeighting = RoutingWeighting.FASTEST,
            val withAlternativeRoutes: Boolean = false,
            val useCbor: Boolean = true,
            val calculatePredictions: Boolean = false,
            val generateNavigationInstructions: Boolean = true,
            val token: String,
        ) : Request {
            override fun applyTo(builder: HttpRequestBuilder) {
                builder.fillWith(this)
            }
        }

        class RoundTrip(
            val point: LatLng,
            val distance: Distance,
            val heading: Int,
            val type: RouteType,
            val roadDescriptionTypes: List<RoadDescriptionType>,
            val useCbor: Boolean = true,
        ) : Request {

            /**
             * Turns a RouteHeading into the Int field through asInt(), and leaves useCbor at its
             * default of true.
             */
            constructor(
                point: LatLng,
                distance: Distance,
                heading: RouteHeading,
                type: RouteType,
                roadDescriptionTypes: List<RoadDescriptionType>,
            ) : this(
                point = point,
                distance = distance,
                heading = heading.asInt(),
                type = type,
                roadDescriptionTypes = roadDescriptionTypes,
            )

            override fun applyTo(builder: HttpRequestBuilder) {
                builder.fillWith(this)
            }
        }

        class Isochrone(
            val position: LatLng,
            val duration: Duration,
            val type: RouteType,
        ) : Request {
            override fun applyTo(builder: HttpRequestBuilder) {
                builder.fillWith(this)
            }
        }
    }

    /**
     * V2 and V3 searches return a list of responses, while the round trip below returns only one.
     */
    suspend fun findRoute(request: Request.V2): Result<List<RoutingResponseV2DTO>, HttpError>

    suspend fun findRoute(request: Request.V3): Result<List<RoutingResponseV3DTO>, HttpError>

    suspend fun findRoute(request: Request.RoundTrip): Result<RoutingResponseV3DTO, HttpError>

    /**
     * Isochrone results come back as a single polygon of LatLngAlt points instead of a route DTO.
     */
    suspend fun findPolygon(request: Request.Isochrone): Result<Shape.Polygon<LatLngAlt>, HttpError>

    companion object {
        fun http(
            client: HttpClient,
            baseUrl: String,
        ): RouteFinderSdk = HttpRouteFinderSdk(client, baseUrl)
    }
}
