/*
 * The trip filter screen: the shared modifiers view model fixed to the TRIP category type. It adds
 * no behaviour of its own and exposes categoryRepository as a public property.
 */
package pl.norririo.treespot.guideModel.trip.modifier

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewModel

class TripModifiersViewModel(
    val categoryRepository: CategoryRepository,
    modifierRepresentationRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepresentationRepository, CategoryType.TRIP)
