/*
 * Applies each item modifier in list order to the given ItemSqlBuilder, then adds grouping by id
 * and builds the raw SQL. Sort modifiers go to one shared SqlSortItemModifierHandler. All other
 * SQL-expressible kinds become filter options, a filter helper call or a limit on the same
 * builder. Modifiers with no case here are ignored. The builder is changed in place, so the
 * modifiers add to whatever the builder already holds.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

// Turns the modifiers that SQL can express into the builder's filters and orders.
object SqlItemModifierCreator {

    /**
     * A single handler instance, held by the object and reused for every Sort modifier on every
     * call.
     */
    private val sortHandler = SqlSortItemModifierHandler()

    /**
     * The returned SQL reflects every modifier in the list, applied in list order. An empty list
     * still builds the builder's query, with its grouping by id.
     */
    fun createSql(itemSqlBuilder: ItemSqlBuilder, modifiers: List<ItemModifier>): RawSql {
        modifiers.forEach { apply(it, itemSqlBuilder) }
        // Grouping is added only after all modifiers have run, so it wraps every filter and order
        // they added.
        return itemSqlBuilder.groupById().buildSql()
    }

    /**
     * Maps one modifier to a builder call. Id and ItemIdFilter both end as an equality on the id
     * column. Name wraps the text for LIKE, so "rat" is bound as "%rat%". WithPosition keeps items
     * where either coordinate is non-zero, so only items at exactly 0,0 drop out. Distance is
     * bound in meters and Duration in whole minutes, so 90 s becomes 1. Limit passes only the
     * limit to withLimitAndOffset. Any kind not listed falls to else and leaves the builder
     * unchanged.
     */
    private fun apply(modifier: ItemModifier, builder: ItemSqlBuilder) {
        when (modifier) {
            is ItemModifier.Sort -> sortHandler.handle(modifier, builder)
            is ItemModifier.Category -> builder.filterByAnyCategoryId { isIn(it, modifier.categories.map { child -> child.id }) }
            is ItemModifier.CategoryIds -> builder.filterByAnyCategoryId { isIn(it, modifier.ids) }
            is ItemModifier.ExcludeCategoryIds -> builder.filterByMainCategoryId { isIn(it, modifier.ids, "NOT IN") }
            is ItemModifier.Id -> builder.filterById { FilterOption.EQ(it, modifier.id) }
            is ItemModifier.ItemIdFilter -> builder.filterById { FilterOption.EQ(it, modifier.id) }
            is ItemModifier.Ids -> builder.filterById { isIn(it, modifier.ids) }
            is ItemModifier.Name -> builder.filterByName { FilterOption("$it LIKE ?", listOf("%${modifier.name}%")) }
            is ItemModifier.Favourites -> builder.filterByPlanner()
            is ItemModifier.Recommended -> builder.filterByRecommended { FilterOption.EQ(it, 1) }
            is ItemModifier.WithPublicCategory -> builder.filterByPublicCategory { FilterOption.EQ(it, 1) }
            is ItemModifier.WithPosition -> builder.addFilterOption(FilterOption("(item.latitude != 0 OR item.longitude != 0)"))
            is ItemModifier.DateFromTo -> builder.filterByDates(modifier.from, modifier.to)
            is ItemModifier.StartDate.FromTo -> builder.filterByStartDate {
                // Both dates go through toDefaultString, so the comparison is on their string
                // form. SQL BETWEEN includes both ends.
                FilterOption("$it BETWEEN ? AND ?", listOf(modifier.from.toDefaultString(), modifier.to.toDefaultString()))
            }
            is ItemModifier.Difficulty -> builder.addFilterOption(FilterOption.EQ("trip.difficulty", modifier.difficulty.value))
            is ItemModifier.Distance -> builder.addFilterOption(
                FilterOption("trip.distance BETWEEN ? AND ?", listOf(modifier.from.inMeters, modifier.to.inMeters))
            )
            is ItemModifier.Duration -> builder.addFilterOption(
                FilterOption("trip.duration BETWEEN ? AND ?", listOf(modifier.from.inWholeMinutes, modifier.to.inWholeMinutes))
            )
            is ItemModifier.Related.TripsRelatedToPlace -> builder.filterTripsByObjectId { FilterOption.EQ(it, modifier.placeId) }
            is ItemModifier.Limit -> builder.withLimitAndOffset(modifier.limit)
            else -> Unit
        }
    }

    /**
     * Builds one placeholder per value. For example, ("c.id", [3, 7]) gives "c.id IN (?, ?)" with
     * arguments [3, 7]. ExcludeCategoryIds passes "NOT IN" as the operator.
     */
    private fun isIn(column: String, values: List<Any>, operator: String = "IN") =
        FilterOption("$column $operator (${values.joinToString { "?" }})", values)
}
