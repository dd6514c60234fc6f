/*
 * Carries the summary attributes of a routing response: total distance, duration, ascent and
 * descent.
 */
package routing.response

import kotlinx.serialization.Serializable
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.serializer.DistanceMetersSerializer
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.serializer.SecondDurationSerializer

/**
 * Each distance field is serialized in meters and the duration in seconds through the attached
 * serializers, so the encoded form uses those units while Kotlin code works with Distance and
 * Duration objects.
 */
@Serializable
class AttributesDTO(
    @Serializable(DistanceMetersSerializer::class)
    val distance: Distance,
    @Serializable(SecondDurationSerializer::class)
    val duration: Duration,
    @Serializable(DistanceMetersSerializer::class)
    val ascend: Distance,
    @Serializable(DistanceMetersSerializer::class)
    val descend: Distance
) {

    companion object
}
