/*
 * The shared modifiers view model, fixed to the event category type; the representation repository
 * is passed straight through.
 */
package pl.norririo.treespot.componentEvent.modifier

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewModel

class EventModifiersViewModel(
    modifierRepresentationRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepresentationRepository, CategoryType.EVENT)
