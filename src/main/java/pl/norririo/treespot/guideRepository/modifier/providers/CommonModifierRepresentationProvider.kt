/*
 * Produces the option entries common to every category type: three fixed sort choices, a category
 * picker, a distance sort and the active rating filter. Each entry is marked selected by checking
 * it against the modifiers currently applied. The category picker is the only part that suspends,
 * because it loads the category hierarchy from the repository before deciding whether to show
 * itself.
 */
package pl.norririo.treespot.guideRepository.modifier.providers

import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideRepository.R

internal class CommonModifierRepresentationProvider(
    private val categoryRepository: CategoryRepository
) {

    suspend fun get(
        categoryType: CategoryType,
        currentModifiers: List<ItemModifier>,
        locationState: LocationState
    ): List<ModifierViewRepresentation> {
        // listOfNotNull drops the category and location entries when they return null, and the
        // rating entry when no Rating modifier is applied, so the result holds three to six items
        // in this fixed order.
        return listOfNotNull(
            createNameSortRepresentation(currentModifiers),
            createRatingSortRepresentation(currentModifiers),
            createWeightSortRepresentation(currentModifiers),
            createCategoryRepresentation(currentModifiers, categoryType),
            createLocationRepresentation(currentModifiers, locationState),
            currentModifiers.filterIsInstance<ItemModifier.Rating>().firstOrNull()?.let {
                createRatingRepresentation(it)
            }
        )
    }

    private fun createWeightSortRepresentation(currentModifiers: List<ItemModifier>): ModifierViewRepresentation {
        // The `in` check uses equals, so this entry is selected only when an applied modifier
        // equals Weight(false).
        val modifier = ItemModifier.Sort.Weight(false)
        return ModifierViewRepresentation.Simple(
            isSelected = modifier in currentModifiers,
            modifier = modifier,
            text = R.string.sort_by_popularity
        )
    }

    private fun createLocationRepresentation(
        currentModifiers: List<ItemModifier>,
        locationState: LocationState
    ): ModifierViewRepresentation? {
        // Without a successful location fix there is no position to measure distance from, so the
        // entry is omitted.
        val location = (locationState as? LocationState.Success)?.location
        return location?.let {
            val modifier = ItemModifier.Sort.UserLocation(it.toLatLngAlt())
            ModifierViewRepresentation.Simple(
                isSelected = currentModifiers.any { modifier -> modifier is ItemModifier.Sort.UserLocation },
                modifier = modifier,
                text = R.string.sort_by_distance_from_current_location
            )
        }
    }

    private fun createNameSortRepresentation(currentModifiers: List<ItemModifier>): ModifierViewRepresentation {
        val modifier = ItemModifier.Sort.Name(true)
        return ModifierViewRepresentation.Simple(
            isSelected = modifier in currentModifiers,
            modifier = modifier,
            text = R.string.sort_by_name
        )
    }

    private fun createRatingSortRepresentation(currentModifiers: List<ItemModifier>): ModifierViewRepresentation {
        val modifier = ItemModifier.Sort.Rating(false)
        return ModifierViewRepresentation.Simple(
            isSelected = modifier in currentModifiers,
            modifier = modifier,
            text = R.string.sort_by_rating
        )
    }

    /**
     * Always selected, since it is only built from a Rating modifier already in the applied list.
     */
    private fun createRatingRepresentation(modifier: ItemModifier.Rating): ModifierViewRepresentation {
        return ModifierViewRepresentation.Simple(
            isSelected = true,
            modifier = modifier,
            text = R.string.sort_by_rating
        )
    }

    private suspend fun createCategoryRepresentation(
        currentModifiers: List<ItemModifier>,
        categoryType: CategoryType
    ): ModifierViewRepresentation? {
        val categories = categoryRepository.getCategories(categoryType)
        val categoriesFromModifiers = getCategoriesForViewRepresentation(currentModifiers, categories)
        // A Single hierarchy whose parent has at most one child offers no real choice, so no
        // picker is shown. For example, one child returns null, while two children return a
        // Category entry.
        return if (categories is CategoryHierarchy.Single && categories.parent.children.size <= 1) null
        else ModifierViewRepresentation.Category(
            categoryHierarchy = categories,
            selectedCategories = categoriesFromModifiers
        )
    }

    /**
     * With no category modifiers applied, every child category counts as selected.
     */
    private fun getCategoriesForViewRepresentation(
        currentModifiers: List<ItemModifier>,
        categories: CategoryHierarchy
    ) = if (currentModifiers.any { it is ItemModifier.Category || it is ItemModifier.CategoryIds })
        getCategoriesFromModifiers(currentModifiers, categories) else categories.childCategories

    private fun getCategoriesFromModifiers(
        currentModifiers: List<ItemModifier>,
        categories: CategoryHierarchy
    ): List<Category.Child> {
        // A Category modifier takes precedence. Only when it is absent or its list is empty are
        // CategoryIds used, matched against the hierarchy's children, so ids without a matching
        // child are dropped.
        var categoriesFromModifiers =
            currentModifiers.filterIsInstance<ItemModifier.Category>()
                .firstOrNull()?.categories ?: emptyList()
        categoriesFromModifiers =
            categoriesFromModifiers.ifEmpty {
                val ids = currentModifiers.filterIsInstance<ItemModifier.CategoryIds>()
                    .firstOrNull()?.ids ?: emptyList()
                categories.childCategories.filter { ids.contains(it.id) }
            }
        return categoriesFromModifiers
    }
}
