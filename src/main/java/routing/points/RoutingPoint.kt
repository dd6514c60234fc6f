/*
 * Holds one serializable routing point: its LatLng position, written through LatLngSerializer, the
 * origin that produced it, and an optional name defaulting to empty.
 */
package routing.points

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer

@Serializable
data class RoutingPoint(
    @Serializable(LatLngSerializer::class)
    val position: LatLng,
    val type: RoutingPointOrigin,
    val predefinedName: String = ""
) {

    companion object
}
