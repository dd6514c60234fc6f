/*
 * Turns routing-side styled segments into the trail-network model that the map draws. The public
 * from builds one TrailSegment for each input segment, in input order. Each segment gets its
 * converted styles, a zoom range capped at 20, a trace and bounds from its points, and an optional
 * icon annotation. The private extensions do the colour, line-type and coordinate conversions that
 * the mapping relies on.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.acl

import pl.norririo.componentMainMap.R
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.alpha.Alpha
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.trailNetwork.model.TrailAnnotation
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.TrailSegmentStyle
import pl.norririo.library.trailNetwork.model.style.StyleColor
import pl.norririo.library.trailNetwork.model.style.StyleLineType
import pl.norririo.library.trailNetwork.model.style.StyleOrigin
import pl.norririo.library.trailNetwork.model.style.Type
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.guideCommon.segment.StyledSegment

internal object TrailNetworkAcl {
    fun from(styledSegments: List<StyledSegment>): List<TrailSegment> {
        return styledSegments.map { segment ->
            val trailSegmentId = TrailSegment.Id(segment.id)
            // Only colour, width, line type and minimum zoom are taken from each source style. Id,
            // origin, zIndex, relatedId, dependent and offsetMultiplier are the same fixed values
            // for every style. The minimum zoom is truncated, so 12.7 gives 12..20, and a minimum
            // above 20 gives an empty range.
            val trailNetworkStyle = segment.styles.map { style ->
                TrailSegmentStyle(
                    id = TrailSegmentStyle.Id(0),
                    origin = StyleOrigin(Type.Unknown, 0),
                    color = style.color.toStyleColor(),
                    width = style.width,
                    zIndex = 0,
                    lineType = style.lineType.asLinetype(),
                    relatedId = null,
                    zoomRange = style.minZoom.toInt().rangeTo(20f.toInt()),
                    dependent = false,
                    offsetMultiplier = 0f,
                )
            }
            val annotation = createTrailAnnotation(
                segment,
                trailSegmentId,
            )
            // The trace and the bounds both come from segment.points, which are converted once for
            // each. The segment's own zoom range starts at segment.zoom and also ends at 20.
            TrailSegment(
                id = trailSegmentId,
                styles = trailNetworkStyle,
                zoomRange = segment.zoom..20,
                trace = segment.points.asLatLngs(),
                bounds = MapBounds.create(segment.points.asLatLngs()),
                annotation = annotation,
            )
        }
    }

    /**
     * Returns null unless one of the segment's tags has an id in the lookup. The annotation trace
     * comes from mapSegment.points, not from the points used for the segment trace.
     */
    private fun createTrailAnnotation(segment: StyledSegment, trailSegmentId: TrailSegment.Id): TrailAnnotation? {
        val tagValues = segment.tagValues
        val segmentPoints = segment.mapSegment.points

        // Tag ids that mark a segment with an icon annotation
        val hohenpeissenbergLookup = mapOf(
            9 to Photo.Resource(R.drawable.ic_atn.toString()),
            4 to Photo.Resource(R.drawable.ic_uc.toString()),
            12 to Photo.Resource(R.drawable.ic_bump.toString()),
            13 to Photo.Resource(R.drawable.ic_bump.toString()),
            16 to Photo.Resource(R.drawable.ic_bump.toString())
        )
        // Tags are checked in list order, so the earliest matching tag wins. For example, tag ids
        // [3, 13, 9] select 13 and its ic_bump resource.
        val tagValueId = tagValues.firstOrNull { hohenpeissenbergLookup.keys.contains(it.id) }
        val annotation = if (tagValueId != null) {
            // The !! below cannot fail, because the tag was chosen only if its id is a key of the
            // lookup.
            TrailAnnotation(
                segmentId = trailSegmentId,
                trace = segmentPoints.asLatLngs(),
                photo = hohenpeissenbergLookup[tagValueId.id]!!,
                minimumZoom = 10,
            )
        } else {
            null
        }
        return annotation
    }

    /**
     * Both colour variants read hex ints through IntegerColor.fromHexInt, and then convert each
     * channel with asMultiplatform.
     */
    private fun ColorValue.toStyleColor(): StyleColor {
        return when (this) {
            is ColorValue.Double -> StyleColor.Double(
                color = IntegerColor.fromHexInt(firstColor).asMultiplatform(),
                secondaryColor = IntegerColor.fromHexInt(secondColor).asMultiplatform()
            )
            is ColorValue.Single -> StyleColor.Single(
                color = IntegerColor.fromHexInt(color).asMultiplatform()
            )
        }
    }

    /**
     * Copies the red, green and blue channels as they are, and wraps alpha through
     * Alpha.fromIntValue.
     */
    private fun IntegerColor.asMultiplatform(): Color {
        return Color.fromRGBA(
            red = this.red,
            green = this.green,
            blue = this.blue,
            alpha = Alpha.fromIntValue(this.alpha)
        )
    }

    /**
     * Only latitude and longitude are read from each point.
     */
    private fun List<MapPoint>.asLatLngs(): List<LatLng> = map { LatLng.create(it.latitude, it.longitude) }

    /**
     * The when is used as the return value, so it must cover each LineType constant. A new
     * constant needs a mapping here.
     */
    private fun LineType.asLinetype(): StyleLineType {
        return when (this) {
            LineType.DASHED_DOUBLE_SQUARED -> StyleLineType.DASH_SQUARE_SQUARE
            LineType.DASHED_SQUARED -> StyleLineType.DASH_SQUARE
            LineType.DASHED -> StyleLineType.DASHED_ROUND
            LineType.SHORT_DASHED -> StyleLineType.SHORT_DASHED
            LineType.SQUARED -> StyleLineType.SQUARES
            LineType.DOTTED -> StyleLineType.DOTTED
            LineType.NORMAL -> StyleLineType.SOLID
        }
    }
}
