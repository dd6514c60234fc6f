/*
 * Carries one segment's drawing style, reading both colors as hex strings through
 * HexColorSerializer; every field except id, primaryColor, width and lineType has a default.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.serializer.HexColorSerializer

/**
 * A missing secondaryColor decodes as null, so only one color is then given.
 */
@Serializable
class SegmentStyleDTO(
    val id: Int,
    val zIndex: Int = 0,
    @Serializable(with = HexColorSerializer::class) val primaryColor: Color,
    @Serializable(with = HexColorSerializer::class) val secondaryColor: Color? = null,
    val width: Float,
    val lineType: String,
    val minZoom: Int = 0,
    val maxZoom: Int = 20,
    val offsetMultiplier: Double = 1.0,
    val opacity: Double = 1.0,
    val dependent: Boolean = false
)
