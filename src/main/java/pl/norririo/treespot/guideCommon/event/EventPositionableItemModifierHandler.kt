/*
 * Applies a list of modifiers to a list of events in order, on the default coroutine dispatcher,
 * and returns the result. Each modifier either filters the current list or reorders it. A later
 * sort replaces the order from an earlier one, except where it leaves items equal. Modifier types
 * it does not know are ignored.
 */
package pl.norririo.treespot.guideCommon.event

import kotlin.math.abs
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter

class EventPositionableItemModifierHandler<T : BasePositionableEvent> :
    ItemOutModifierHandler<T> {
    override suspend fun handle(
        modifiers: List<ItemModifier>,
        currentItems: List<T>
    ): List<T> = withContext(DispatcherProvider.Default) {
        handleModifiers(currentItems = currentItems, modifiers = modifiers)
    }

    private fun handleModifiers(
        currentItems: List<T>,
        modifiers: List<ItemModifier>
    ): List<T> {
        // This copy is the only list that changes, so the caller's list stays as it was.
        var updateItems = currentItems.toMutableList()
        modifiers.forEach { modifier ->
            when (modifier) {
                is ItemModifier.Sort.UserLocation -> {
                    // sortBy is stable, so events at the same distance keep their earlier relative
                    // order.
                    if (updateItems.size > 1) updateItems.sortBy {
                        it.position.distanceToPoint(modifier.latLngAlt as LatLng)
                    }
                }

                is ItemModifier.Name -> {
                    // The filtered list replaces the working list, so later modifiers only see
                    // matching events.
                    updateItems = NameQueryFilter(
                        nameQuery = modifier.name
                    ).filter(updateItems).toMutableList()
                }

                is ItemModifier.Sort.EventsByMinDays -> {
                    // Events ending before date + minDays go first, the rest keep their order after them
                    val (firstList, secondList) = updateItems.partition { event ->
                        event.endDate.time.milliseconds - modifier.minDays.days < modifier.date.time.milliseconds
                    }
                    // With minDays 3, an event ending 2 days after date goes into the first group
                    // and one ending 5 days after goes into the second. partition keeps the order
                    // inside each group.
                    updateItems = (firstList + secondList).toMutableList()
                }

                is ItemModifier.Sort.ClosestStartDate -> {
                    val date = modifier.date
                    if (updateItems.size > 1) updateItems.sortBy {
                        // The distance is in milliseconds on either side of date, so events 1 hour
                        // before it and 1 hour after it rank equally.
                        abs(it.startDate.time - date)
                    }
                }

                else -> Unit
            }
        }
        return updateItems
    }
}
