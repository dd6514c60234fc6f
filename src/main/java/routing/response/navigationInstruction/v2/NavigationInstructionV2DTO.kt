/*
 * Models version-2 navigation instructions as a sealed hierarchy with two kinds, turn and finish,
 * each carrying a position.
 */
package routing.response.navigationInstruction.v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltDoubleArraySerializer

import routing.response.navigationInstruction.TurnTypeDTO

@Serializable
internal sealed class NavigationInstructionV2DTO {

    /**
     * Serialized with the discriminator value "turn"; the position is written as a double array by
     * the custom serializer, and the name may be null.
     */
    @Serializable
    @SerialName("turn")
    internal data class Turn(
        @Serializable(with = LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
        @SerialName("turn_type")
        val turnType: TurnTypeDTO,
        val name: String?,
    ) : NavigationInstructionV2DTO()

    /**
     * A finish carries only its position, encoded the same way as a turn's.
     */
    @Serializable
    @SerialName("finish")
    internal data class Finish(
        @Serializable(with = LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
    ) : NavigationInstructionV2DTO()
}
