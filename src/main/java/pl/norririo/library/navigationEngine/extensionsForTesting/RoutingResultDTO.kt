/*
 * Holds a decoded routing result: the trace goes through LatLngAltListDoubleArraySerializer
 * instead of the default list handling, while instructions are decoded polymorphically.
 */
package pl.norririo.library.navigationEngine.extensionsForTesting

import kotlinx.serialization.Serializable

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltListDoubleArraySerializer

@Serializable
internal data class RoutingResultDTO(
    @Serializable(LatLngAltListDoubleArraySerializer::class) val trace: List<LatLngAlt>,
    val instructions: List<NavigationInstructionDTO>
)
