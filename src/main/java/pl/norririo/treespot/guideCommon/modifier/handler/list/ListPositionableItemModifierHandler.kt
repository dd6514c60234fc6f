/*
 * Applies to positionable items already read the two modifiers this handler knows: a name query
 * filter and ordering by distance from a point; other modifiers leave the list as it is.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.list

import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter

// Filters items read by name and orders them by distance from the user.
class ListPositionableItemModifierHandler<T : BasePositionableItem> : ItemOutModifierHandler<T> {

    override suspend fun handle(modifiers: List<ItemModifier>, currentItems: List<T>): List<T> =
        withContext(DispatcherProvider.Default) {
            // Each modifier acts on the previous one's result, in list order; the distance sort is
            // nearest first whatever ascending holds.
            modifiers.fold(currentItems) { items, modifier ->
                when (modifier) {
                    is ItemModifier.Name -> NameQueryFilter(nameQuery = modifier.name).filter(items)
                    is ItemModifier.Sort.UserLocation -> items.sortedBy { it.position.distanceToPoint(modifier.latLngAlt) }
                    else -> items
                }
            }
        }
}
