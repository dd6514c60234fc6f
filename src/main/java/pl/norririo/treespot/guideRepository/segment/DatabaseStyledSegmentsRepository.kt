/*
 * Builds styled route segments for the map from a list of item modifiers. SegmentIdRepository
 * resolves modifiers to trips and segments. Styles come from the router's styled map, or from tag
 * colors in getStyledWithTags. Attribute rows, with reversed flag and sequence, are loaded by SQL
 * filtered on trip ids. getSegmentsWithAttributes and getStyled build on getSegmentAttributes,
 * drop rows whose segment isn't found and sort by sequence.
 */
package pl.norririo.treespot.guideRepository.segment

import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.segment.Segments
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.guideRepository.R
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository
import pl.norririo.treespot.guideRepository.segment.style.createMapForSegmentsOfTrip
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class DatabaseStyledSegmentsRepository(
    private val controlledRouter: ControlledRouter,
    private val segmentIdRepository: SegmentIdRepository,
    private val simpleLoader: SimpleLoader,
    private val segmentTagRepository: RouteSegmentTagRepository,
    private val styledSegmentDecorator: StyledSegmentDecorator
) : StyledSegmentsRepository {
    /**
     * Trip ids are resolved first, then turned into segment ids and filtered segments. The styles
     * map is built from the same trip ids, so segments and styles describe one trip set.
     */
    override suspend fun get(itemModifiers: List<ItemModifier>): Segments {
        val tripIds = segmentIdRepository.getTripIds(itemModifiers)
        val segmentIds = segmentIdRepository.getSegmentIdsFromTripIds(tripIds)
        val segments = segmentIdRepository.getFilteredSegments(segmentIds)
        return controlledRouter.getStyledMap()
            .createMapForTrips(tripIds).let {
                getStyledWithStylesMap(segments, it)
            }
    }

    override suspend fun getStyledWithTags(
        itemModifiers: List<ItemModifier>,
        tagId: Int
    ): Segments {
        // Unlike get, segment ids come straight from the modifiers rather than through trips. Each
        // segment gets exactly one style, from its tag or the fallback. The key is the id with a
        // "tagged" suffix, so segment 42 is keyed "42tagged", distinct from the plain "42" used by
        // get.
        return segmentIdRepository.getFilteredSegments(
            segmentIdRepository.getSegmentIds(itemModifiers)
        ).let { segments ->
            val tagsForSegments = segmentTagRepository.getTagsForSegments(tagId)
            Segments.Styled(segments.map { segment ->
                StylableSegment.Styled(
                    segment,
                    listOf(
                        createStyle(
                            tagsForSegments[segment.id]
                        )
                    ),
                    "${segment.id}tagged"
                )
            })
        }
    }

    override suspend fun getSegmentAttributes(itemModifiers: List<ItemModifier>): List<SegmentAttribute> {
        val tripIds = segmentIdRepository.getTripIds(itemModifiers)
        // The query adds the reversed and sequence columns and is restricted to the resolved trip
        // ids; an empty trip list is passed to the builder as is.
        val sql = RouteSegmentSqlBuilder()
            .withReversed()
            .withSequence()
            .filterByTripId { tripIds }
            .buildSql()
        // A null result from the loader throws NullPointerException here. Otherwise each cursor
        // row is read into one SegmentAttribute.
        return simpleLoader
            .simpleLoad(sql)!!
            .let(::CursorPrimitivesReader)
            .readToList(::SegmentAttribute)
    }

    private fun getStyledWithStylesMap(
        segments: List<RouteSegment>,
        segmentStylesMap: SegmentStylesMap
    ): Segments = segments.map { segment ->
        val segmentId = segment.id
        // The key is the bare segment id as text, e.g. "42".
        StylableSegment.Styled(
            segment,
            segmentStylesMap.getForSegmentId(segmentId),
            segmentId.toString()
        )
    }.let(Segments::Styled)

    override suspend fun getSegmentsWithAttributes(itemModifiers: List<ItemModifier>): List<SegmentWithAttribute> {
        val segmentAttributes = getSegmentAttributes(itemModifiers)
        // Segments are indexed by id for lookup per attribute row; if ids repeat, associateBy
        // keeps the last segment for that id.
        val segmentsMap = segmentIdRepository.getFilteredSegments(
            segmentAttributes.map { it.segmentId }
        ).associateBy(RouteSegment::id)

        // Rows whose segment id has no segment are skipped. sortedBy is stable, so rows with equal
        // sequence keep their loaded order.
        return segmentAttributes.mapNotNull { segmentAttribute ->
            val segmentId = segmentAttribute.segmentId
            segmentsMap[segmentId]?.let {
                SegmentWithAttribute(it, segmentAttribute)
            }
        }.sortedBy { it.segmentAttribute.sequence }
    }

    override suspend fun getStyled(itemModifiers: List<ItemModifier>): List<StyledSegment> {
        val segmentAttributes = getSegmentAttributes(itemModifiers)
        // Each segment-of-trip entry supplies both the map geometry and the owning trip. The
        // styles map is built from the same entries.
        val segmentsOfTrips = segmentIdRepository.getSegmentsOfTrips(itemModifiers)
        val styles =
            controlledRouter
                .getStyledMap()
                .createMapForSegmentsOfTrip(segmentsOfTrips)

        // Tags for all attribute segment ids are fetched in one call; a segment with no entry gets
        // an empty tag list.
        val tagsMap = segmentTagRepository.getTagsForSegments2(segmentAttributes.map { it.segmentId })

        return segmentAttributes
            .mapNotNull { segmentAttribute ->
                val segmentId = segmentAttribute.segmentId
                segmentsOfTrips.getBySegmentId(segmentId)?.let { segmentOfTrip ->
                    StyledSegment(
                        identifier = SegmentIdentifier.from(segmentId),
                        mapSegment = segmentOfTrip.mapSegment,
                        segmentAttribute = segmentAttribute,
                        tagValues = tagsMap[segmentId].orEmpty(),
                        styles = styles.getForSegmentId(segmentId)
                    ) to segmentOfTrip.trip
                }
            }
            .onEach { (styledSegment, trip) ->
                styledSegmentDecorator.decorate(styledSegment, trip)
            }
            .map {
                it.first
            }
            .sortedBy {
                it.segmentAttribute.sequence
            }
    }

}

// Segments without a tag fall back to the semi-transparent black resource color.
private fun createStyle(tagValue: RouteSegmentTagValue?) =
    tagValue?.let {
        // Both branches use width 0f and the normal line type; only the color differs, and a
        // tagged segment gets its tag's color as a single color value.
        SegmentStyle(
            color = ColorValue.Single(it.color.colorValue),
            width = 0f,
            lineType = LineType.NORMAL
        )
    } ?: SegmentStyle(
        color = ColorValue.fromResource(
            R.color.black_50,
            Core.appContext.resources
        ),
        width = 0f,
        lineType = LineType.NORMAL
    )
