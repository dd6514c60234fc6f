/*
 * Gives the view representations of a filter's modifiers for one category type, built from the
 * location state and the modifiers applied now.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

interface ModifierRepresentationRepository {
    suspend fun get(
        categoryType: CategoryType,
        locationState: LocationState,
        currentModifiers: List<ItemModifier>
    ): List<ModifierViewRepresentation>
}
