/*
 * Turns an ItemModifier.Sort into an ordering call on ItemSqlBuilder. handle picks the builder
 * method for the sort kind, and the builder calls back with a column name that toSortOption turns
 * into an ascending or descending SortOption.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Has no fields; the outcome of handle depends only on its two arguments.
 */
class SqlSortItemModifierHandler {

    /**
     * The trailing let makes the when an expression, so Kotlin requires a branch for every Sort
     * subtype and adding one without a branch fails to compile. It also discards whatever the
     * builder calls return, so handle always returns Unit.
     */
    fun handle(modifier: ItemModifier.Sort, sqlBuilder: ItemSqlBuilder) = when (modifier) {
        is ItemModifier.Sort.Category -> sqlBuilder.sortByCategoryId { modifier.toSortOption(it) }
        is ItemModifier.Sort.Name -> sqlBuilder.sortByName { modifier.toSortOption(it) }
        is ItemModifier.Sort.CreateDate -> sqlBuilder.sortByDateAdd { modifier.toSortOption(it) }
        is ItemModifier.Sort.ModifyDate -> sqlBuilder.sortByDateModify { modifier.toSortOption(it) }
        is ItemModifier.Sort.StartDate -> sqlBuilder.sortByDateStart { modifier.toSortOption(it) }
        is ItemModifier.Sort.Duration -> sqlBuilder.sortByTripDuration { modifier.toSortOption(it) }
        is ItemModifier.Sort.Length -> sqlBuilder.sortByTripDistance { modifier.toSortOption(it) }
        is ItemModifier.Sort.Weight -> sqlBuilder.sortByWeight { modifier.toSortOption(it) }
        is ItemModifier.Sort.Recommended -> sqlBuilder.sortByRecommended { modifier.toSortOption(it) }
        is ItemModifier.Sort.UserLocation -> sqlBuilder.sortByDistanceFromUser(modifier.latLngAlt) {
            // UserLocation is the only branch that hands extra data, the modifier's latLngAlt, to
            // the builder besides the direction.
            modifier.toSortOption(it)
        }
        // these sorts are not applied to the SQL query
        is ItemModifier.Sort.Rating -> Unit
        is ItemModifier.Sort.EventsByMinDays -> Unit
        is ItemModifier.Sort.ClosestStartDate -> Unit
    }.let {}

    /**
     * Direction comes only from the modifier's ascending flag: for a column name c, ascending true
     * yields ASC(c) and false yields DESC(c).
     */
    private fun ItemModifier.Sort.toSortOption(column: String): SortOption =
        if (ascending) SortOption.ASC(column)
        else SortOption.DESC(column)

}
