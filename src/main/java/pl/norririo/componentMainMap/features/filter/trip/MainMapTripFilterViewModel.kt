/*
 * Turns loaded or reset filter modifiers into view state for the trip filter. Modifier results are
 * written into mutableResultData. In init, scanMap folds each result into the previous
 * ModifierViewState, and the outcome is exposed read-only as viewStateData. The shared filter base
 * class supplies the loading and clearing hooks.
 */
package pl.norririo.componentMainMap.features.filter.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.componentMainMap.features.filter.shared.MainMapFilterTypeViewModel
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewResult
import pl.norririo.treespot.guideModel.modifier.ModifierViewState

class MainMapTripFilterViewModel(
    modifierRepository: ModifierRepresentationRepository
) : MainMapFilterTypeViewModel(modifierRepository) {

    /**
     * An empty list, so a reset built from this value has no default modifiers.
     */
    val defaultModifiers = listOf<ItemModifier>()
    override val categoryType = CategoryType.TRIP

    /**
     * This is a MediatorLiveData so that scanMap can attach mutableResultData as its source.
     */
    private val mutableViewStateData =
        MediatorLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData

    private val mutableResultData = MutableLiveData<ModifierViewResult>()

    init {
        // The fold starts from an empty ModifierViewState. Each new result is applied to the last
        // emitted state, not to a fresh one.
        mutableViewStateData.scanMap(
            initialState = ModifierViewState(),
            source = mutableResultData,
            mapper = { lastState, result ->
                mapToViewState(
                    lastState = lastState,
                    result = result
                )
            }
        )
    }

    private fun mapToViewState(
        lastState: ModifierViewState,
        result: ModifierViewResult
    ) = result.toViewState(lastState)

    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
        // postValue can be called from a background thread, and the Loaded result is delivered
        // later on the main thread.
        mutableResultData.postValue(
            ModifierViewResult.Loaded(
                representations = representations
            )
        )
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // Setting value directly updates the state at once, so this must run on the main thread.
        mutableResultData.value = ModifierViewResult.ResetToDefault(defaultModifiers)
    }
}
