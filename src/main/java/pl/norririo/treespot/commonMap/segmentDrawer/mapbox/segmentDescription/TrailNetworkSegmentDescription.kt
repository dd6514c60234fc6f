/*
 * Describes how one map segment is drawn as one or more Mapbox polylines. Each variant holds a
 * colour, width, offset and minimum zoom, and its mapboxDescriptions getter turns them into
 * MapboxSegmentDescription entries whose JSON properties carry the colour, width and offset.
 * Single-polyline variants yield one entry. DoubleColor and DashedDotted each build two
 * single-polyline variants over the same segment and join their lists: normal then dashed, or
 * dashed then dotted.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription

import com.google.gson.JsonObject
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.fromAndroidColor
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.map_engine.polyline.PolylineType
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/**
 * A sealed class representing descriptions of trail network segments.
 * Each subclass encapsulates properties specific to the segment's visual representation.
 */
sealed class TrailNetworkSegmentDescription {
    abstract val colorValue: ColorValue
    abstract val segment: MapSegment
    abstract val offset: Float
    abstract val width: Float
    abstract val minZoom: Float

    /**
     * Every shown variant computes this in a getter, so each read builds fresh JsonObjects and
     * lists.
     */
    abstract val mapboxDescriptions: List<MapboxSegmentDescription>

    sealed class SinglePolyline(
        override val colorValue: ColorValue.Single,
        override val segment: MapSegment,
        override val width: Float,
        override val offset: Float,
        override val minZoom: Float,
        val type: PolylineType
    ) : TrailNetworkSegmentDescription() {
        override val mapboxDescriptions: List<MapboxSegmentDescription>
            get() {
                // The JSON holds color as a hex string built from the Android colour int, plus
                // width and offset as numbers.
                val properties = JsonObject().apply {
                    addProperty(
                        "color",
                        Color.fromAndroidColor(colorValue.color).asHex().asString()
                    )
                    addProperty("width", width)
                    addProperty("offset", offset)
                }
                return listOf(
                    MapboxSegmentDescription(
                        segment,
                        properties,
                        type,
                        minimumZoom = minZoom
                    )
                )
            }

        // Each SinglePolyline subclass sends its offset argument to the polyline width and its
        // width argument to the polyline offset. For example, Normal(offset = 2f, width = 6f)
        // yields width 2 and offset 6. The factory passes width into the offset slot, so its
        // values come out as given.
        class Normal(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            offset: Float,
            width: Float,
            minZoom: Float
        ) : SinglePolyline(
            colorValue = colorValue,
            segment = segment,
            width = offset,
            offset = width,
            minZoom = minZoom,
            type = PolylineType.Normal(true)
        )

        class Dashed(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            offset: Float,
            width: Float,
            minZoom: Float
        ) : SinglePolyline(
            colorValue = colorValue,
            segment = segment,
            width = offset,
            offset = width,
            minZoom = minZoom,
            type = PolylineType.Dashed
        )

        // Dotted is the only subclass with a spread flag, which defaults to true and is handed to
        // PolylineType.Dotted.
        class Dotted(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            offset: Float,
            width: Float,
            spread: Boolean = true,
            minZoom: Float
        ) : SinglePolyline(
            colorValue = colorValue,
            segment = segment,
            width = offset,
            offset = width,
            minZoom = minZoom,
            type = PolylineType.Dotted(spread)
        )

        class Squared(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            offset: Float,
            width: Float,
            minZoom: Float
        ) : SinglePolyline(
            colorValue = colorValue,
            segment = segment,
            width = offset,
            offset = width,
            minZoom = minZoom,
            type = PolylineType.Squared
        )


    }

    /**
     * Description for a segment with two colors.
     */
    class DoubleColor(
        override val colorValue: ColorValue.Double,
        override val segment: MapSegment,
        override val offset: Float,
        override val width: Float,
        override val minZoom: Float
    ) : TrailNetworkSegmentDescription() {

        /**
         * Emits a Normal entry in the first colour, then a Dashed entry in the second, both built
         * with the same segment, width, offset and minZoom. The named arguments go through the
         * subclass mapping, so DoubleColor(offset = 1f, width = 4f) gives entries with width 1 and
         * offset 4. The factory fills DoubleColor's offset with the style width, so factory values
         * come out as given.
         */
        override val mapboxDescriptions: List<MapboxSegmentDescription>
            get() = SinglePolyline.Normal(colorValue = ColorValue.Single(colorValue.firstColor),
                segment = segment,
                width = width,
                offset = offset,
                minZoom = minZoom) // TODO What about width and offset for the second one.
                .mapboxDescriptions +
                    SinglePolyline.Dashed(colorValue = ColorValue.Single(colorValue.secondColor),
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom).mapboxDescriptions

    }

    class DashedDotted(
        override val colorValue: ColorValue.Single,
        override val segment: MapSegment,
        override val offset: Float,
        override val width: Float,
        override val minZoom: Float
    ) : TrailNetworkSegmentDescription() {

        /**
         * Emits a Dashed entry, then a Dotted entry with spread false. The arguments are
         * positional, so DashedDotted's offset lands in each polyline's width and its width lands
         * in the offset.
         */
        override val mapboxDescriptions: List<MapboxSegmentDescription>
            get() = SinglePolyline.Dashed(colorValue, segment, offset, width, minZoom)
                .mapboxDescriptions + SinglePolyline.Dotted(colorValue,
                segment,
                offset,
                width,
                false,
                minZoom).mapboxDescriptions
    }
}
