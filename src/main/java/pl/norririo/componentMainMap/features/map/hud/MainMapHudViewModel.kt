/*
 * Holds the map HUD's state and one-shot events. Legend and zoom actions emit results into a
 * shared flow, and a collector started in init folds each result into the state flow through
 * toViewState. Default camera changes skip that path and copy the state directly. HUD visibility
 * goes out as events on a separate channel.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.features.map.legend.repository.LegendRepository
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository

class MainMapHudViewModel(
    val repository: MapTileRepository,
    val legendRepository: LegendRepository
): BaseCoroutineViewModel() {

    /**
     * Starts from a default MainMapHudState; stateFlow is its read-only view for observers.
     */
    private val mutableStateFlow = MutableStateFlow(MainMapHudState())
    val stateFlow: StateFlow<MainMapHudState> = mutableStateFlow

    /**
     * Visibility changes travel as events on this channel and are not stored in the state.
     */
    internal val eventsChannel = EventChannel<MainMapHudEvents>()
    val eventsFlow: Flow<MainMapHudEvents> = eventsChannel.asFlow()

    protected val mutableResultFlow = MutableSharedFlow<MainMapViewResult>()
    val resultFlow: SharedFlow<MainMapViewResult> = mutableResultFlow

    init {
        // Every emitted result is reduced into the current HUD state
        launch {
            mutableResultFlow.mapNotNull { it }
                .collect {
                    // Reads stateFlow.value when each result arrives, so a result builds on the
                    // latest state, including copies made by newDefaultCamera or
                    // removeDefaultCamera.
                    mutableStateFlow.emit(it.toViewState(stateFlow.value))
                }
        }

        launch {
            // If get returns null, nothing is emitted and no legend result reaches the state.
            legendRepository.get()?.let { legendDto ->
                mutableResultFlow.emit(
                    MainMapViewResult.LegendLoaded(
                        legendDto
                    )
                )
            }
        }
    }

    fun hideHud(){
        launch {
            eventsChannel.sendEvent(
                MainMapHudEvents.ButtonsVisibilityChanged(
                    isVisible = false
                )
            )
        }
    }


    fun showHud(){
        launch {
            eventsChannel.sendEvent(
                MainMapHudEvents.ButtonsVisibilityChanged(
                    isVisible = true
                )
            )
        }
    }

    fun newDefaultCamera(updateSequence: CameraUpdateSequence) {
        launch {
            // The copy keeps every other field of the current state and replaces only the camera
            // sequence.
            mutableStateFlow.emit(
                stateFlow.value.copy(
                    defaultCameraUpdateSequence = updateSequence
                )
            )
        }
    }

    fun removeDefaultCamera() {
        launch {
            mutableStateFlow.emit(
                stateFlow.value.copy(
                    defaultCameraUpdateSequence = null
                )
            )
        }
    }

    fun tileSelectionRequested(){
        // The id is read before the coroutine starts, so the closure gets the selection as it was
        // at this call.
        val selectedId = repository.getSelectedId()
        launch(block = MainMapHudViewModelTileSelectionRequestedClosure(selectedId, this))
    }

    fun collapseLegend() = launch {
        mutableResultFlow.emit(MainMapViewResult.LegendCollapsed)
    }

    fun extendLegend() = launch {
        mutableResultFlow.emit(MainMapViewResult.LegendExtended)
    }

    /**
     * For example, 12.5 is emitted as ZoomChanged(12.5), then reduced into the state by the
     * collector started in init.
     */
    fun mapZoomChanged(zoom: Double) = launch {
        mutableResultFlow.emit(MainMapViewResult.ZoomChanged(zoom))
    }
}
