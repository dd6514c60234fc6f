/*
 * Holds an ordered list of LatLngAlt points, each serialized through LatLngAltSerializer.
 */
package pl.norririo.treespot.commonModel.model

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer

@Serializable
class TraceSegment(
    val points: List<@Serializable(with = LatLngAltSerializer::class) LatLngAlt>
)
