/*
 * Describes the state of each filter-screen control as plain data: a toggle tied to one modifier,
 * a category picker with the hierarchy and current picks, a difficulty choice, and trip distance
 * and duration ranges with their maximum.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import androidx.annotation.StringRes
import kotlin.time.Duration
import pl.norririo.library.units.distance.Distance as Length
import pl.norririo.treespot.guideCommon.category.Category as ItemCategory
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty

// One control of a list's filter screen, with the state that the current modifiers give it.
sealed class ModifierViewRepresentation {
    /**
     * text is a string resource id, so the label is resolved where it is shown.
     */
    data class Simple(val isSelected: Boolean, val modifier: ItemModifier, @StringRes val text: Int) : ModifierViewRepresentation()

    data class Category(
        val categoryHierarchy: CategoryHierarchy,
        val selectedCategories: List<ItemCategory.Child>
    ) : ModifierViewRepresentation()

    data class Difficulty(val difficulty: TripDifficulty) : ModifierViewRepresentation()

    data class TripDistance(val max: Length, val from: Length, val to: Length) : ModifierViewRepresentation()

    data class TripDuration(val max: Duration, val from: Duration, val to: Duration) : ModifierViewRepresentation()
}
