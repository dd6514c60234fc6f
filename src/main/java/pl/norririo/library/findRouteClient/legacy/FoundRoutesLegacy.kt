/*
 * The legacy answer from the route finder, with an optional route for each travel mode; each route
 * decodes its trace with LatLngAltSerializer and converts to FoundRoute.
 */
package pl.norririo.library.findRouteClient.legacy

import kotlinx.serialization.Serializable
import pl.norririo.library.findRouteClient.FoundRoute
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer

/**
 * The route finder's answer in the legacy format; see [FoundRouteLegacy.toFoundRoute].
 */
@Serializable
class FoundRoutesLegacy(
    val carRoute: FoundRouteLegacy? = null,
    val footRoute: FoundRouteLegacy? = null,
    val bikeRoute: FoundRouteLegacy? = null,
)

@Serializable
class FoundRouteLegacy(
    val trace: List<@Serializable(LatLngAltSerializer::class) LatLngAlt>,
    val landmarks: List<Landmark2> = emptyList(),
) {
    /**
     * Missing landmarks decode as an empty list, and each Landmark2 maps through toLandmark.
     */
    fun toFoundRoute(): FoundRoute = FoundRoute(trace, landmarks.map { it.toLandmark() })
}
