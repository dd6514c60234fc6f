/*
 * Encodes a Duration for kotlinx.serialization as a double count of seconds, so 1.5 s is written
 * as 1.5 and reads back as the same span.
 */
package pl.norririo.library.units.duration.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toMultiplatformDuration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Writes a [Duration] as a plain number of seconds. */
object SecondDurationSerializer : KSerializer<Duration> {

    override val descriptor = PrimitiveSerialDescriptor("DurationSeconds", PrimitiveKind.DOUBLE)

    /**
     * Fractions of a second are kept, because inSeconds is a double.
     */
    override fun serialize(encoder: Encoder, value: Duration) = encoder.encodeDouble(value.inSeconds)

    /**
     * Negative numbers decode to negative durations; NaN makes toDuration throw
     * IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): Duration =
        decoder.decodeDouble().toDuration(DurationUnit.SECONDS).toMultiplatformDuration()
}
