/*
 * Reads route segment tag values on the IO dispatcher and pairs each value with its
 * route_segment_id. The two public methods differ in their filter and in how the pairs are
 * collected into a map. The color text is parsed with Color.parseColor.
 */
package pl.norririo.treespot.guideRepository.segment.tag

import android.graphics.Color
import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentTagSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// Tag values of route segments from the guide database (route_segment_has_tag_value).
class DatabaseRouteSegmentTagRepository(
    private val loader: SimpleLoader = SimpleDatabaseLoader(TreespotDatabaseManager)
) : RouteSegmentTagRepository {

    /**
     * Keeps one value per segment: toMap keeps the last value read, so a segment with two values
     * of this tag keeps the second.
     */
    override suspend fun getTagsForSegments(tagId: Int): Map<Int, RouteSegmentTagValue> =
        read(RouteSegmentTagSqlBuilder().withAll().filterByTagId { FilterOption.EQ(it, tagId) }).toMap()

    /**
     * Groups all values per segment in the order they were read; segments with no rows are absent
     * from the map.
     */
    override suspend fun getTagsForSegments2(segmentIds: List<Int>): Map<Int, List<RouteSegmentTagValue>> =
        read(RouteSegmentTagSqlBuilder().withAll().filterBySegmentId { segmentIds })
            .groupBy({ it.first }, { it.second })

    /**
     * A null cursor gives an empty list, and use closes the cursor after reading.
     */
    private suspend fun read(builder: RouteSegmentTagSqlBuilder): List<Pair<Int, RouteSegmentTagValue>> =
        withContext(DispatcherProvider.IO) {
            // Color.parseColor throws IllegalArgumentException for color text it does not
            // recognise, which fails the whole read.
            loader.simpleLoad(builder.buildSql())?.use { cursor ->
                CursorPrimitivesReader(cursor).readToList { reader ->
                    reader.getInt("route_segment_id") to RouteSegmentTagValue(
                        id = reader.getInt("id"),
                        tagId = reader.getInt("tag_id"),
                        name = reader.getString("name"),
                        color = RouteSegmentTagValue.Color(Color.parseColor(reader.getString("color")))
                    )
                }
            }.orEmpty()
        }
}
