/*
 * Defines a serializable, sealed family of route landmarks, each a position plus kind-specific
 * data, and converts them into the navigation engine's Landmark types. Each subclass implements
 * LatLngAlt by delegating to its position, so a landmark can be used directly as a coordinate.
 * Positions are encoded with LatLngAltSerializer, and toLandmark maps each decoded value to the
 * matching Landmark subclass field by field.
 */
package pl.norririo.library.findRouteClient.legacy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.model.TurnType

@Serializable
sealed class Landmark2 : LatLngAlt {

    // Not serialized; left for callers to attach their own data.
    @Transient
    var tag: Any? = null

    /**
     * Every subclass overrides this with its constructor parameter and delegates LatLngAlt to it.
     */
    abstract val position: LatLngAlt

    /**
     * The serial name is a Landmark.Object name, not a Landmark2 one, so that string is the type
     * discriminator written and expected for this subclass.
     */
    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Object")
    data class Object(
        @Serializable(with = LatLngAltSerializer::class) override val position: LatLngAlt, val id: Int, val name: String
    ) : Landmark2(),
        LatLngAlt by position

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Cross")
    data class Cross(@Serializable(with = LatLngAltSerializer::class) override val position: LatLngAlt, val angle: Double) : Landmark2(),
        LatLngAlt by position

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Turn")
    data class Turn(
        @Serializable(with = LatLngAltSerializer::class) override val position: LatLngAlt,
        @SerialName("turn_type") val turnType: TurnType,
        val name: String?
    ) : Landmark2(), LatLngAlt by position

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Finish")
    data class Finish(@Serializable(with = LatLngAltSerializer::class) override val position: LatLngAlt) : Landmark2(), LatLngAlt by position

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Attraction")
    data class Attraction(@Serializable(with = LatLngAltSerializer::class) override val position: LatLngAlt, val name: String) : Landmark2(),
        LatLngAlt by position

    /**
     * The when is exhaustive over the sealed subclasses, so a new subclass will not compile until
     * it gets a branch; tag is not carried over.
     */
    fun toLandmark(): Landmark {
        return when (this) {
            is Cross -> Landmark.Cross(position, angle)
            is Object -> Landmark.Object(position, id, name)
            is Attraction -> Landmark.Attraction(position, name)
            is Finish -> Landmark.Finish(position)
            is Turn -> Landmark.Turn(position, turnType, name)
        }
    }
}
