package pl.norririo.componentMainMap.features.filter.shared

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.FilteringEvent

/**
 * A filter tab of the main map (places, events, trips): the controls that the current modifiers give for its
 * [categoryType], and the modifiers kept while the filter is closed.
 */
abstract class MainMapFilterTypeViewModel(
    private val modifierRepository: ModifierRepresentationRepository
) : BaseCoroutineViewModel() {

    abstract val categoryType: CategoryType

    var snapshot: List<ItemModifier> = emptyList()

    private val eventChannel = EventChannel<FilteringEvent>()
    val eventsFlow: Flow<FilteringEvent> = eventChannel.asFlow()

    fun loadForModifiers(modifiers: List<ItemModifier>) {
        launch {
            onModifiersLoaded(modifierRepository.get(categoryType, getLastCachedLocation(), modifiers), modifiers)
        }
    }

    /** The filter screen's confirm button: the open filter fragment hands its modifiers to the map. */
    fun confirm() {
        launch { eventChannel.sendEvent(FilteringEvent.Confirmed) }
    }

    abstract fun onModifiersLoaded(representations: List<ModifierViewRepresentation>, modifiers: List<ItemModifier>)

    abstract fun clearModifiers(defaultModifiers: List<ItemModifier>)
}
