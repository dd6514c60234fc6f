/*
 * Converts a decoded trail network response into a TrailNetwork model. asTrailNetwork maps each
 * segment DTO to a TrailSegment, looks up its annotation by id and resolves each style reference
 * against the shared styles list. The private extensions build the annotation, the style and its
 * color. References to unknown style ids are dropped, and an unknown annotation id yields no
 * annotation.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.presentationUtils.color.alpha.Alpha
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.model.TrailAnnotation
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.TrailSegmentStyle
import pl.norririo.library.trailNetwork.model.style.StyleColor
import pl.norririo.library.trailNetwork.model.style.StyleLineType

@Serializable
class TrailNetworkResponseDTO(
    val styles: List<SegmentStyleDTO>,
    val segments: List<TrailSegmentDTO>,
    val annotations: List<AnnotationDTO>
) {
    fun asTrailNetwork() : TrailNetwork {
        // Indexes annotations by id once so each segment lookup is a map access; if ids repeat,
        // associateBy keeps the last one.
        val annotationsById = annotations.associateBy { it.id }

        val trailSegments = segments.map { segment ->
            val id = TrailSegment.Id(segment.id)
            // A null or unmatched annotationId leaves the segment without an annotation; the
            // annotation reuses the segment's id and trace.
            val annotation = annotationsById[segment.annotationId]?.asTrailAnnotation(id = id, trace = segment.trace)
            TrailSegment(
                id = id,
                styles = segment.styles.mapNotNull { it.asStyle(styles) },
                annotation = annotation,
                // Missing zoom bounds fall back to the full 0..20 range
                zoomRange = (segment.minimumZoom ?: 0)..(segment.maximumZoom ?: 20),
                trace = segment.trace,
                bounds = MapBounds.create(segment.bbox)
            )
        }

        return TrailNetwork(trailSegments)
    }

    private fun AnnotationDTO.asTrailAnnotation(id: TrailSegment.Id, trace: List<LatLngAlt>) = TrailAnnotation(
        segmentId = id,
        trace = trace,
        photo = photo,
        minimumZoom = minZoom
    )

    private fun StyleFromOriginDTO.asStyle(allStyles: List<SegmentStyleDTO>) : TrailSegmentStyle? {
        // Searches the styles list once per reference; a styleId not found returns null, which
        // mapNotNull in asTrailNetwork then drops.
        val style = allStyles.firstOrNull { it.id == styleId } ?: return null
        return TrailSegmentStyle(
            id = TrailSegmentStyle.Id(styleId),
            origin = originId,
            color = style.getColor(),
            width = style.width,
            zIndex = style.zIndex,
            lineType = StyleLineType.fromString(style.lineType),
            relatedId = relatedId,
            zoomRange = style.minZoom..style.maxZoom,
            dependent = style.dependent,
            offsetMultiplier = style.offsetMultiplier.toFloat()
        )
    }

    private fun SegmentStyleDTO.getColor() : StyleColor {
        // One alpha derived from opacity is applied to both colors, so the two colors of a style
        // always share the same transparency.
        val alpha = Alpha.fromFraction(opacity.toFloat())

        return if (secondaryColor != null) {
            StyleColor.Double(
                color = primaryColor.withAlpha(alpha),
                secondaryColor = secondaryColor.withAlpha(alpha)
            )
        } else {
            StyleColor.Single(
                color = primaryColor.withAlpha(alpha)
            )
        }
    }

}
