/*
 * Tells kotlinx.serialization how to decode one route of a version 2 routing answer: its type name
 * and the route found, with attributes, a trace of points and version 2 navigation instructions.
 */
package routing.response.routing.v2

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltListDoubleArraySerializer
import routing.response.AttributesDTO
import routing.response.navigationInstruction.v2.NavigationInstructionV2DTO

/**
 * One route of a version 2 answer, found for the route type named by [type].
 */
@Serializable
class RoutingResponseV2DTO(
    val type: String,
    val foundRoute: FoundRouteDTO,
) {

    /**
     * The trace is decoded by LatLngAltListDoubleArraySerializer, and an answer without
     * instructions gets an empty list; the constructor and the instructions are internal to the
     * module.
     */
    @Serializable
    class FoundRouteDTO internal constructor(
        val attributes: AttributesDTO,
        @Serializable(LatLngAltListDoubleArraySerializer::class)
        val trace: List<LatLngAlt>,
        internal val instructions: List<NavigationInstructionV2DTO> = emptyList(),
    )
}
