/*
 * Converts Android Location objects to and from a kotlinx.serialization structure of twelve named
 * elements. The descriptor fixes each element's index, and both methods hard-code those same
 * indices. serialize writes the first eight elements always and the last four only on newer
 * Android versions. deserialize starts from an empty Location and sets fields as elements arrive,
 * so any element that is absent keeps the Location default.
 */
package com.github.alvezo.coroutineLocation.state

import android.annotation.SuppressLint
import android.location.Location
import android.os.Build
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * A serializer for [Location] objects
 */
internal object LocationSerializer : KSerializer<Location> {
    /**
     * Element positions are the indices used below: provider is 0 through
     * elapsedRealtimeUncertaintyNanos at 11, so reordering or inserting entries here breaks both
     * methods unless their numbers change too.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LocationSerializer") {
        element<String>("provider")
        element<Long>("time")
        element<Long>("elapsedRealtimeNanos")
        element<Double>("latitude")
        element<Double>("longitude")
        element<Double>("altitude")
        element<Float>("speed")
        element<Float>("bearing")
        // Optional elements may be absent from the input without failing decoding, which matches
        // serialize omitting them on older API levels.
        @OptIn(ExperimentalSerializationApi::class)
        element<Float>("verticalAccuracyMeters", isOptional = true)
        @OptIn(ExperimentalSerializationApi::class)
        element<Float>("speedAccuracyMetersPerSecond", isOptional = true)
        @OptIn(ExperimentalSerializationApi::class)
        element<Float>("bearingAccuracyDegrees", isOptional = true)
        @OptIn(ExperimentalSerializationApi::class)
        element<Double>("elapsedRealtimeUncertaintyNanos", isOptional = true)
    }

    /**
     * Fields are set in whatever order the decoder reports them, and an index outside 0 to 11
     * raises SerializationException.
     */
    override fun deserialize(decoder: Decoder): Location {
        return decoder.decodeStructure(descriptor) {
            // With an empty provider to begin with, input that lacks the provider element decodes
            // to a Location whose provider is the empty string.
            val emptyLocationDelegate = Location("")
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> emptyLocationDelegate.provider = decodeStringElement(descriptor, index)
                    1 -> emptyLocationDelegate.time = decodeLongElement(descriptor, index)
                    2 -> emptyLocationDelegate.elapsedRealtimeNanos =
                        decodeLongElement(descriptor, index)
                    3 -> emptyLocationDelegate.latitude = decodeDoubleElement(descriptor, index)
                    4 -> emptyLocationDelegate.longitude = decodeDoubleElement(descriptor, index)
                    5 -> emptyLocationDelegate.altitude = decodeDoubleElement(descriptor, index)
                    6 -> emptyLocationDelegate.speed = decodeFloatElement(descriptor, index)
                    7 -> emptyLocationDelegate.bearing = decodeFloatElement(descriptor, index)
                    8 -> emptyLocationDelegate.verticalAccuracyMeters =
                        decodeFloatElement(descriptor, index)
                    9 -> emptyLocationDelegate.speedAccuracyMetersPerSecond =
                        decodeFloatElement(descriptor, index)
                    10 -> emptyLocationDelegate.bearingAccuracyDegrees =
                        decodeFloatElement(descriptor, index)
                    11 -> emptyLocationDelegate.elapsedRealtimeUncertaintyNanos =
                        decodeDoubleElement(descriptor, index)
                    // DECODE_DONE signals no more elements and breaks out of the while loop.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("Unknown index $index")
                }
            }
            // As the last expression of the lambda, the filled Location becomes the result of
            // decodeStructure.
            emptyLocationDelegate
        }
    }

    @SuppressLint("MissingPermission")
    override fun serialize(encoder: Encoder, value: Location) {
        encoder.encodeStructure(descriptor) {
            // A null provider is written as an empty string, so it decodes back as "" rather than
            // null.
            encodeStringElement(descriptor, 0, value.provider.orEmpty())
            encodeLongElement(descriptor, 1, value.time)
            encodeLongElement(descriptor, 2, value.elapsedRealtimeNanos)
            encodeDoubleElement(descriptor, 3, value.latitude)
            encodeDoubleElement(descriptor, 4, value.longitude)
            encodeDoubleElement(descriptor, 5, value.altitude)
            encodeFloatElement(descriptor, 6, value.speed)
            encodeFloatElement(descriptor, 7, value.bearing)
            // Optional element indices are counted from 8, so after the three increments below
            // index is 11, the slot of elapsedRealtimeUncertaintyNanos.
            var index = 8
            // The three accuracy getters are called only on API 26 (O) and later, and are omitted
            // from the output below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                encodeFloatElement(descriptor, index++, value.verticalAccuracyMeters)
                encodeFloatElement(descriptor, index++, value.speedAccuracyMetersPerSecond)
                encodeFloatElement(descriptor, index++, value.bearingAccuracyDegrees)
            }
            // Because Q (API 29) is above O, the block above has always run by now, so index is 11
            // here; below API 29 this element is left out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                encodeDoubleElement(descriptor, index, value.elapsedRealtimeUncertaintyNanos)
            }
        }
    }
}
