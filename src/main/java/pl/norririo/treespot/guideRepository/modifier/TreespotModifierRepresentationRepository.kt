/*
 * Assembles the list of filter and sort options shown for a category type. Three providers are
 * created once per repository. Each get call asks the common provider for the shared entries. For
 * TRIP or EVENT only, it also asks the matching type-specific provider, then joins the two results
 * with the shared entries first.
 */
package pl.norririo.treespot.guideRepository.modifier

import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.modifier.providers.CommonModifierRepresentationProvider
import pl.norririo.treespot.guideRepository.modifier.providers.EventModifierRepresentationProvider
import pl.norririo.treespot.guideRepository.modifier.providers.TripModifierRepresentationProvider

internal class TreespotModifierRepresentationRepository(
    categoryRepository: CategoryRepository,
    val tripRepository: TripRepository
) : ModifierRepresentationRepository {

    private val eventModifierProvider = EventModifierRepresentationProvider()
    private val tripModifierProvider = TripModifierRepresentationProvider(tripRepository)
    private val commonModifierProvider = CommonModifierRepresentationProvider(categoryRepository)

    override suspend fun get(
        categoryType: CategoryType,
        locationState: LocationState,
        currentModifiers: List<ItemModifier>
    ): List<ModifierViewRepresentation> {
        // Any other category type gets no type-specific entries, so only the common list is
        // returned.
        val modifiers = when (categoryType) {
            CategoryType.TRIP -> tripModifierProvider.get(currentModifiers)
            CategoryType.EVENT -> eventModifierProvider.get(currentModifiers)
            else -> emptyList()
        }
        // Common entries come before type-specific ones in the returned list, and only the common
        // provider receives the location state.
        return commonModifierProvider.get(categoryType, currentModifiers, locationState) + modifiers
    }
}
