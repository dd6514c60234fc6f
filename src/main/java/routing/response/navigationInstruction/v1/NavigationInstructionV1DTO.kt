/*
 * Describes version-1 navigation instructions as a sealed hierarchy for kotlinx.serialization:
 * every subclass hands its own pos to the shared position field and adds its own data. The sealed
 * polymorphic serializer picks the subclass by its SerialName, so those strings must match the
 * incoming type discriminator exactly.
 */
package routing.response.navigationInstruction.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import routing.response.navigationInstruction.TurnTypeDTO

@Serializable
internal sealed class NavigationInstructionV1DTO(
    @Serializable(LatLngAltSerializer::class) val position: LatLngAlt
) {
    /**
     * Renaming any SerialName here breaks decoding of already encoded instructions of that kind.
     */
    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Object")
    data class Object(
        @Serializable(LatLngAltSerializer::class) private val pos: LatLngAlt,
        val id: Int,
        val name: String,
    ) : NavigationInstructionV1DTO(pos)

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Cross")
    data class Cross(
        @Serializable(LatLngAltSerializer::class) private val pos: LatLngAlt,
        val angle: Double
    ) : NavigationInstructionV1DTO(pos)

    /**
     * The turn type is read from the turn_type key, and name may be null, unlike in Object and
     * Attraction.
     */
    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Turn")
    data class Turn(
        @Serializable(LatLngAltSerializer::class) private val pos: LatLngAlt,
        @SerialName("turn_type") val turnType: TurnTypeDTO,
        val name: String?,
    ) : NavigationInstructionV1DTO(pos)

    /**
     * Finish has no fields beyond its position.
     */
    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Finish")
    data class Finish(
        @Serializable(LatLngAltSerializer::class) private val pos: LatLngAlt,
    ) : NavigationInstructionV1DTO(pos)

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Attraction")
    data class Attraction(
        @Serializable(LatLngAltSerializer::class) private val pos: LatLngAlt,
        val name: String,
    ) : NavigationInstructionV1DTO(pos)
}
