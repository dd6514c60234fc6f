package pl.norririo.library.location.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.metersPerSecond

/**
 * A location fix: where the device is, how fast it moves and its bearing in degrees.
 */
@Serializable
data class Location(
    val position: LatLngAlt,
    @Serializable(with = SpeedMetersPerSecondSerializer::class)
    val speed: Speed,
    val angle: Float,
) {
    fun toLatLngAlt(): LatLngAlt = position

    fun toLatLng(): LatLng = position
}

/** Writes a [Speed] as a plain number of meters per second; units has no serializer for it. */
private object SpeedMetersPerSecondSerializer : KSerializer<Speed> {

    override val descriptor = PrimitiveSerialDescriptor("SpeedMetersPerSecond", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Speed) = encoder.encodeDouble(value.inMetersPerSecond)

    override fun deserialize(decoder: Decoder): Speed = decoder.decodeDouble().metersPerSecond
}
