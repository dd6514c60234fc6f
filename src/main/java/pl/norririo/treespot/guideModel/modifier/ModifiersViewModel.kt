/*
 * Holds the state of a filter screen. Results posted to resultData are folded by scanMap into the
 * view state, starting from an empty ModifierViewState. loadForModifiers asks the repository for
 * the controls of this category type, using the last cached location and the given modifiers.
 * clearModifiers resets those controls in place. snapshot only stores a list for the screen to
 * read and write; nothing in this class changes it.
 */
package pl.norririo.treespot.guideModel.modifier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository

// The filter screen of a list: the controls that the current modifiers give, and the modifiers kept while it is open.
abstract class ModifiersViewModel(
    private val modifierRepresentationRepository: ModifierRepresentationRepository,
    private val categoryType: CategoryType
) : BaseCoroutineViewModel() {

    private val mutableViewStateData = MediatorLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData
    private val resultData = MutableLiveData<ModifierViewResult>()

    var snapshot: List<ItemModifier> = emptyList()

    init {
        // resultData is the only input: scanMap hands each new result the last state and publishes
        // what toViewState returns.
        mutableViewStateData.scanMap(ModifierViewState(), resultData) { state, result -> result.toViewState(state) }
    }

    fun loadForModifiers(modifiers: List<ItemModifier>) {
        launch {
            val representations = modifierRepresentationRepository.get(categoryType, getLastCachedLocation(), modifiers)
            // changeValue is used from inside the coroutine, while clearModifiers sets value
            // directly and so must be called on the main thread, as LiveData requires.
            resultData.changeValue(ModifierViewResult.Loaded(representations))
        }
    }

    fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // A reset made before the first Loaded maps over an empty control list and changes
        // nothing.
        resultData.value = ModifierViewResult.ResetToDefault(defaultModifiers)
    }
}
