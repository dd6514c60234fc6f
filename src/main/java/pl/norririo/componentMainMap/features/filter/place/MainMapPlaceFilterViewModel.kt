/*
 * Holds filter state for the place category. Loaded or reset modifier results are pushed into
 * mutableResultData, and scanMap folds each one with the previous ModifierViewState, starting from
 * a default state, into the state that observers read through viewStateData.
 */
package pl.norririo.componentMainMap.features.filter.place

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

class MainMapPlaceFilterViewModel(
    modifierRepository: ModifierRepresentationRepository
) : MainMapFilterTypeViewModel(modifierRepository) {

    val defaultModifiers: List<ItemModifier> = emptyList()

    override val categoryType: CategoryType = CategoryType.PLACE

    private var mutableViewStateData = MediatorLiveData<ModifierViewState>()

    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData

    private var mutableResultData = MutableLiveData<ModifierViewResult>()

    init {
        // Folds every posted result into the current view state.
        scanMap(
            mutableViewStateData,
            ModifierViewState(),
            mutableResultData,
            ::mapToViewState
        )
    }

    /**
     * Each result builds the next state from the previous one via its own toViewState.
     */
    private fun mapToViewState(
        lastState: ModifierViewState,
        result: ModifierViewResult
    ): ModifierViewState = result.toViewState(lastState)

    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
        // postValue hands the value to the main thread, so this may run off it; if several posts
        // land before delivery, only the last reaches the fold. The modifiers argument is not used
        // here.
        mutableResultData.postValue(
            ModifierViewResult.Loaded(representations)
        )
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // Assigning value is synchronous and must happen on the main thread.
        mutableResultData.value = ModifierViewResult.ResetToDefault(
            defaultModifiers
        )
    }
}
