/*
 * Extensions that turn a column name into an equality filter against one item kind's database
 * text.
 */
package pl.norririo.treespot.commonModel.loaders.loader

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

// The loaders' conditions on the item.type column.
internal val String.isPlace: FilterOption get() = FilterOption.EQ(this, CategoryType.PLACE.text)

/**
 * For example "item.type".isEvent compares that column with CategoryType.EVENT.text, which is
 * "event".
 */
internal val String.isEvent: FilterOption get() = FilterOption.EQ(this, CategoryType.EVENT.text)

internal val String.isTrip: FilterOption get() = FilterOption.EQ(this, CategoryType.TRIP.text)
