/*
 * Narrows a trip list by the given modifiers, running the filtering on the default dispatcher
 * instead of the caller's context.
 */
package pl.norririo.treespot.guideModel.trip.list

import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter

internal class TripModifierHandler : ItemOutModifierHandler<AppTrip> {

    override suspend fun handle(
        modifiers: List<ItemModifier>,
        currentItems: List<AppTrip>
    ): List<AppTrip> = withContext(DispatcherProvider.Default) {
        handleModifiers(
            currentItems = currentItems,
            modifiers = modifiers
        )
    }

    private fun handleModifiers(
        currentItems: List<AppTrip>,
        modifiers: List<ItemModifier>
    ): MutableList<AppTrip> {
        // Copying leaves the caller's list untouched, even when no modifier changes anything.
        var list = currentItems.toMutableList()
        // Only Name modifiers change the list, and every other kind is ignored. Each Name filter
        // runs on the output of the one before it, so two names both have to match.
        modifiers.forEach { modifier ->
            when (modifier) {
                is ItemModifier.Name -> list =
                    NameQueryFilter(nameQuery = modifier.name).filter(list).toMutableList()
                else -> Unit
            }
        }
        return list
    }
}
