/*
 * Builds a V3 routing request from waypoints, route types, road-description flags and weighting,
 * with a version-3 Accept header and an optional bearer token.
 */
package routing.sdk.v3

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

import routing.core.request.algorithm.Algorithm
import routing.roadDescription.getFlagName
import routing.sdk.RouteFinderSdk
import routing.sdk.shared.setVersion

fun HttpRequestBuilder.fillWith(v3: RouteFinderSdk.Request.V3) {
    v3.points.forEach {
        // Each waypoint is sent as latitude, longitude and its type's enum name, followed by a
        // trailing empty field.
        parameter("point", "${it.position.latitude},${it.position.longitude},${it.type.name},")
    }
    v3.routeTypes.forEach {
        parameter("type", it.textValue)
    }
    v3.roadDescriptionTypes.forEach {type ->
        parameter(type.getFlagName(), true)
    }
    parameter("weighting", v3.routingWeighting.value)
    // Asking for alternative routes changes the algorithm name from DEFAULT to ALT_ROUTE.
    parameter("algorithm", if (v3.withAlternativeRoutes) Algorithm.ALT_ROUTE.name else Algorithm.DEFAULT.name)
    if (v3.useCbor) {
        setVersion(ContentType.Application.Cbor, 3)
    } else {
        setVersion(ContentType.Application.Json, 3)
    }
    parameter("withPredictions", v3.calculatePredictions)
    parameter("withNavigationInstructions", v3.generateNavigationInstructions)
    // An empty token sends no Authorization header.
    if (v3.token.isNotEmpty()) {
        header(HttpHeaders.Authorization, "Bearer ${v3.token}")
    }
}
