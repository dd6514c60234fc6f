/*
 * Converts Photo.Url to and from a bare string, so DTO fields can keep photo links as plain text.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.presentationUtils.photo.Photo

object PhotoSerializer : KSerializer<Photo.Url> {
    /**
     * Declared as a primitive string kind, so formats write a plain string, not an object.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("PhotoUrlString", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Photo.Url) {
        encoder.encodeString(value.url)
    }

    /**
     * Wraps the decoded string unchanged and does no URL checking.
     */
    override fun deserialize(decoder: Decoder): Photo.Url {
        return Photo.Url(url = decoder.decodeString())
    }

}
