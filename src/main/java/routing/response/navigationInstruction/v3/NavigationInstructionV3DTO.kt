/*
 * Version-three navigation instructions are modelled here as a sealed, serializable hierarchy.
 * Kotlinx serialization picks the subclass from the SerialName in the class discriminator, so
 * renaming one changes which input is accepted. Every coordinate goes through
 * LatLngAltDoubleArraySerializer, whether it is a single position or an element of a points list.
 */
package routing.response.navigationInstruction.v3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltDoubleArraySerializer
import routing.response.navigationInstruction.TurnTypeDTO

@Serializable
internal sealed class NavigationInstructionV3DTO {
    /**
     * Only this variant carries a turn type, and its key is snake_case, unlike the camelCase
     * discriminators.
     */
    @Serializable
    @SerialName("turn")
    data class Turn(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        @SerialName("turn_type")
        val turnType: TurnTypeDTO,
        val name: String?,
    ) : NavigationInstructionV3DTO()

    @Serializable
    @SerialName("finish")
    data class Finish(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
    ) : NavigationInstructionV3DTO()

    /**
     * This has the same shape as Finish, and only its discriminator differs.
     */
    @Serializable
    @SerialName("stopReached")
    data class StopReached(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
    ) : NavigationInstructionV3DTO()

    @Serializable
    @SerialName("continueOn")
    data class ContinueOn(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        val name: String?,
    ) : NavigationInstructionV3DTO()

    @Serializable
    @SerialName("keepRight")
    data class KeepRight(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        val text: String?,
    ) : NavigationInstructionV3DTO()

    @Serializable
    @SerialName("keepLeft")
    data class KeepLeft(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        val text: String?,
    ) : NavigationInstructionV3DTO()

    /**
     * Unlike in the keep variants, text here is non-nullable, so a null text fails decoding.
     */
    @Serializable
    @SerialName("roundabout")
    data class Roundabout(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        val text: String,
    ) : NavigationInstructionV3DTO()

    /**
     * This variant is an object, so it carries no fields besides the discriminator.
     */
    @Serializable
    @SerialName("unknown")
    object Unknown : NavigationInstructionV3DTO()
}
