/*
 * Wraps a TrailNetwork together with the trip repository so it can be narrowed by item modifiers.
 * Each narrowing returns a new wrapper that shares the same repository. filtered first tries
 * category filters when the modifiers are category-related only, turning categories or ids into
 * StyleOrigin values of type Category. Otherwise it keeps only the trails related to trips that
 * the repository returns for the same modifiers.
 */
package pl.norririo.componentMainMap.features.trailNetwork

import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.model.style.StyleOrigin
import pl.norririo.library.trailNetwork.model.style.Type
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ItemModifiers

class AppTrailNetwork(
    private val trailNetwork: TrailNetwork,
    private val tripRepository: AppTripRepository,
) {

    fun get() = trailNetwork

    /**
     * Precedence runs Category, then CategoryIds, then ExcludeCategoryIds, and only the first
     * non-null one is applied. If hasCategoryRelatedOnly is false, or all three are null, the
     * trip-based path runs instead. For example, a CategoryIds of [3, 5] with no Category gives
     * origins (Category, 3) and (Category, 5).
     */
    suspend fun filtered(itemModifiers: List<ItemModifier>?): AppTrailNetwork {
        val modifiers = ItemModifiers(itemModifiers)

        val filtered = if (modifiers.hasCategoryRelatedOnly()) {
            val categoryModifier = modifiers.categoryModifier
            val categoryIdModifier = modifiers.categoryIdModifier
            val excludeCategoryIdsModifier = modifiers.excludeCategoryIdsModifier

            when {
                categoryModifier != null -> trailNetwork.filteredByOrigin(
                    categoryModifier.asStyleOrigins()
                )

                categoryIdModifier != null -> trailNetwork.filteredByOrigin(
                    categoryIdModifier.asStyleOrigins()
                )

                // Keeps every element whose origin is not among the excluded origins, the reverse
                // of the two include branches above.
                excludeCategoryIdsModifier != null -> trailNetwork.filtered {
                    it.origin !in excludeCategoryIdsModifier.asStyleOrigins()
                }

                else -> null
            }
        } else {
            null
        }
        return if (filtered != null) {
            AppTrailNetwork(filtered, tripRepository)
        } else {
            // Null modifiers reach filteredByTrips unchanged, and there they become an empty list
            // for the repository.
            val filteredByTrips = filteredByTrips(itemModifiers)
            AppTrailNetwork(filteredByTrips, tripRepository)
        }
    }

    /**
     * Suspends on the repository to fetch the trips matching the modifiers, then keeps the trail
     * elements related to those trips' raw id values.
     */
    private suspend fun filteredByTrips(itemModifiers: List<ItemModifier>?): TrailNetwork {
        return trailNetwork.filteredByRelatedIds(
            tripRepository.getTrips(itemModifiers.orEmpty()).map { it.id.rawValue }
        )
    }

    /**
     * All three helpers produce origins typed Category. This one uses each category object's id,
     * while the two below use the raw ids directly.
     */
    private fun ItemModifier.Category.asStyleOrigins(): List<StyleOrigin> {
        return categories.map {
            StyleOrigin(
                type = Type.Category,
                id = it.id
            )
        }
    }

    private fun ItemModifier.CategoryIds.asStyleOrigins(): List<StyleOrigin> {
        return ids.map {
            StyleOrigin(
                type = Type.Category,
                id = it
            )
        }
    }

    private fun ItemModifier.ExcludeCategoryIds.asStyleOrigins(): List<StyleOrigin> {
        return ids.map {
            StyleOrigin(
                type = Type.Category,
                id = it
            )
        }

    }
}
