/*
 * Holds a segment's reference to a style id, read from key sId, plus an optional origin parsed by
 * a string serializer from oId and a related id from rId.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.trailNetwork.model.style.StyleOrigin
import pl.norririo.library.trailNetwork.model.style.StyleOriginStringSerializer

@Serializable
class StyleFromOriginDTO(
    @SerialName("sId") val styleId: Int,
    @Serializable(StyleOriginStringSerializer::class)
    @SerialName("oId") val originId: StyleOrigin? = null,
    @SerialName("rId") val relatedId: Int? = null
)
