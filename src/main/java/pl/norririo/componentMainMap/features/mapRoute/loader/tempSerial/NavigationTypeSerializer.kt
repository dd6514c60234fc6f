/*
 * Maps RouteType to and from a plain string for kotlinx.serialization: encoding writes the type's
 * textValue, and decoding parses the string back.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader.tempSerial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import routing.core.type.RouteType

object NavigationTypeSerializer : KSerializer<RouteType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Navvtype", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RouteType {
        // Text that fromStringOrNull cannot parse falls back to FOOT, so decoding does not fail on
        // it.
        return RouteType.fromStringOrNull(decoder.decodeString()) ?: RouteType.FOOT
    }

    override fun serialize(encoder: Encoder, value: RouteType) {
        encoder.encodeString(value.textValue)
    }
}
