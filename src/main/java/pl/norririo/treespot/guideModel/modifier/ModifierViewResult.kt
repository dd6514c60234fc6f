/*
 * Results that turn the previous ModifierViewState into the next one through toViewState. Loaded
 * replaces the whole list of modifier representations. ResetToDefault keeps the list and rewrites
 * each entry from the default modifiers.
 */
package pl.norririo.treespot.guideModel.modifier

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

sealed class ModifierViewResult : ViewResult<ModifierViewState> {

    /**
     * Swaps in the given representations as they are, keeping the rest of the last state.
     */
    class Loaded(private val representations: List<ModifierViewRepresentation>) : ModifierViewResult() {
        override fun toViewState(lastState: ModifierViewState) = lastState.copy(modifiers = representations)
    }

    // Every control back to what the default modifiers give: sorts chosen by them, no categories, whole ranges
    class ResetToDefault(private val defaultModifiers: List<ItemModifier>) : ModifierViewResult() {
        /**
         * A Simple entry is selected only if an equal modifier is among the defaults. Categories
         * are the union of all default Category modifiers. Distance runs from zero in the same
         * unit as max up to max. Duration runs from zero to max. Difficulty is the first default
         * Difficulty, or UNDEFINED if there is none. For example, defaults [Sort.Name(true)]
         * select only that sort and give UNDEFINED. The when is an expression over the
         * representation types, so a new representation type needs a branch here.
         */
        override fun toViewState(lastState: ModifierViewState) = lastState.copy(
            modifiers = lastState.modifiers.map { representation ->
                when (representation) {
                    is ModifierViewRepresentation.Simple ->
                        representation.copy(isSelected = representation.modifier in defaultModifiers)
                    is ModifierViewRepresentation.Category -> representation.copy(
                        selectedCategories = defaultModifiers.filterIsInstance<ItemModifier.Category>().flatMap { it.categories }
                    )
                    is ModifierViewRepresentation.TripDistance -> representation.copy(from = representation.max * 0.0, to = representation.max)
                    is ModifierViewRepresentation.TripDuration -> representation.copy(from = kotlin.time.Duration.ZERO, to = representation.max)
                    is ModifierViewRepresentation.Difficulty -> representation.copy(
                        difficulty = defaultModifiers.filterIsInstance<ItemModifier.Difficulty>().firstOrNull()?.difficulty ?: TripDifficulty.UNDEFINED
                    )
                }
            }
        )
    }
}
