/*
 * Builds queries that link route segments to their tag values, adding to the base builder's
 * columns, joins and filter list and returning the builder for chaining. withAll selects each
 * link's segment id with the value's id, tag id, name and colour, joining route_segment_tag_value
 * through the link table's value id. The tag filter leaves building the option to the caller. The
 * segment filter builds an IN clause itself.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

// The tag values of route segments: a value (route_segment_tag_value) belongs to a tag and has a colour (#RRGGBB)
class RouteSegmentTagSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "route_segment_has_tag_value"

    override fun idColumn() = "route_segment_tag_value.id"

    fun withAll(): RouteSegmentTagSqlBuilder {
        columns.addAll(
            listOf(
                "route_segment_has_tag_value.route_segment_id", idColumn(), "route_segment_tag_value.tag_id",
                "route_segment_tag_value.name", "route_segment_tag_value.color"
            )
        )
        joins.add(
            InnerJoin(
                "route_segment_tag_value",
                "route_segment_has_tag_value.route_segment_tag_value_id",
                idColumn()
            )
        )
        return this
    }

    fun filterByTagId(func: (String) -> FilterOption): RouteSegmentTagSqlBuilder {
        // Unlike filterBySegmentId, the caller builds the whole FilterOption here from the column
        // name, through the filter creator's overload that takes the column and the function.
        filterCreator.addToFilter("route_segment_tag_value.tag_id", func)
        return this
    }

    fun filterBySegmentId(func: (String) -> List<Any>): RouteSegmentTagSqlBuilder {
        // func is called once with the column name; ids [3, 7] give
        // "route_segment_has_tag_value.route_segment_id IN (?, ?)" bound to "3" and "7".
        val ids = func("route_segment_has_tag_value.route_segment_id")
        filterCreator.addToFilter(
            FilterOption("route_segment_has_tag_value.route_segment_id IN (${ids.joinToString { "?" }})", ids.map { it.toString() })
        )
        return this
    }
}
