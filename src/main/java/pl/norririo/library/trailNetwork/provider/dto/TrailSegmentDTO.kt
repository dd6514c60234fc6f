/*
 * Holds one trail segment decoded through kotlinx.serialization, with optional annotation and zoom
 * fields and point lists read by custom double-array serializers.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngListDoubleArraySerializer
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltListDoubleArraySerializer

/**
 * The serialized keys "annotation" and "points" fill annotationId and trace. styles and bbox have
 * no defaults, so decoding fails without them. A missing id becomes 0, and a missing trace becomes
 * an empty list.
 */
@Serializable
class TrailSegmentDTO(
    val id: Int = 0,
    val styles: List<StyleFromOriginDTO>,
    @SerialName("annotation")
    val annotationId: Int? = null,
    val minimumZoom: Int? = null,
    val maximumZoom: Int? = null,
    @SerialName("points")
    @Serializable(with = LatLngAltListDoubleArraySerializer::class) val trace: List<LatLngAlt> = emptyList(),
    @Serializable(with = LatLngListDoubleArraySerializer::class) val bbox: List<LatLng>
)
