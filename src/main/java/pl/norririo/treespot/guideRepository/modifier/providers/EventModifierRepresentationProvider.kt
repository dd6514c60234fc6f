/*
 * Builds the one modifier view of the event list, marking it selected when the given modifiers
 * contain an equal StartDate sort.
 */
package pl.norririo.treespot.guideRepository.modifier.providers

import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideRepository.R

// The event list's own control: sorting by start date.
internal class EventModifierRepresentationProvider {

    fun get(modifiers: List<ItemModifier>): List<ModifierViewRepresentation> {
        val modifier = ItemModifier.Sort.StartDate(true)
        // The selected flag relies on equality between ItemModifier values, so the list must hold
        // StartDate(true) itself and not another sort.
        return listOf(ModifierViewRepresentation.Simple(modifier in modifiers, modifier, R.string.sort_by_start_date))
    }
}
