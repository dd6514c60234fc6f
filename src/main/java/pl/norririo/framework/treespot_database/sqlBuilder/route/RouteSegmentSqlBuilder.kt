/*
 * Builds queries over trip_has_route_segment by adding to the base builder's columns, joins,
 * filter and sort lists. Each method returns the builder, so calls can be chained. withReversed,
 * withSequence and withPoints add columns, and withPoints also adds a join. The two filters turn a
 * caller's id list into an IN clause with one placeholder per id. The sort takes a SortOption that
 * the caller builds for the sequence column.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

// The route segments of trips (trip_has_route_segment): which trip, in what order, walked reversed or not,
// and the segments' points (route_segment.points: "lat,lng;lat,lng...")
class RouteSegmentSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "trip_has_route_segment"

    override fun idColumn() = "trip_has_route_segment.route_segment_id"

    init {
        // Runs at construction, so every query built here selects the segment id and the trip id,
        // whatever else is chained.
        columns.addAll(listOf(idColumn(), "trip_has_route_segment.trip_id"))
    }

    fun withReversed(): RouteSegmentSqlBuilder {
        columns.add("trip_has_route_segment.reversed")
        return this
    }

    fun withSequence(): RouteSegmentSqlBuilder {
        columns.add("trip_has_route_segment.sequence")
        return this
    }

    fun withPoints(): RouteSegmentSqlBuilder {
        columns.add("route_segment.points")
        // Points live in route_segment, so they need this join on route_segment.id; because the
        // join is inner, a segment without a route_segment row drops out of the result.
        joins.add(InnerJoin("route_segment", idColumn(), "route_segment.id"))
        return this
    }

    // func gives the trip ids; an empty list chooses no segment
    fun filterByTripId(func: (String) -> List<Any>): RouteSegmentSqlBuilder {
        filterCreator.addToFilter(isIn("trip_has_route_segment.trip_id", func("trip_has_route_segment.trip_id")))
        return this
    }

    fun filterBySegmentId(func: (String) -> List<Any>): RouteSegmentSqlBuilder {
        filterCreator.addToFilter(isIn(idColumn(), func(idColumn())))
        return this
    }

    fun sortBySequence(func: (String) -> SortOption): RouteSegmentSqlBuilder {
        sortCreator.addToSorter(func("trip_has_route_segment.sequence"))
        return this
    }

    /**
     * Two values 5 and 9 give "trip_has_route_segment.trip_id IN (?, ?)" with the arguments "5"
     * and "9", because joinToString separates with ", " by default.
     */
    private fun isIn(column: String, values: List<Any>) =
        FilterOption("$column IN (${values.joinToString { "?" }})", values.map { it.toString() })
}
