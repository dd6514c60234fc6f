/*
 * Turns a click on map segments into a selection of trips and publishes it. Each outcome sends a
 * result first and the matching event second. Both the segment lookup and the clicked-trip path
 * run in coroutines launched by the model. An empty lookup is treated like a deselection, so a
 * click on empty segments clears the earlier choice.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class SelectedTripsWidgetModel(
    private val tripRepository: TripRepository,
    private val selectedTripRepository: SelectedTripRepository,
    lifecycleOwner: LifecycleOwner
) : StateWidgetModel<SelectedTripsState, SelectedTripsResult, SelectedTripsEvent>(
    SelectedTripsState(),
    lifecycleOwner
) {
    fun clickedInSegments(
        selectedSegments: SelectedSegments,
        currentTripModifiers: List<ItemModifier>
    ) {
        checkSelectedTrips(selectedSegments, currentTripModifiers)
    }

    /**
     * This suspends, so callers must be in a coroutine; appTripClicked calls it from one it
     * launches itself.
     */
    suspend fun removeSelectedAppTrips() {
        sendResult(SelectedTripsResult.RemoveSelectedAppTrips)
        sendEvent(SelectedTripsEvent.AppTripsUnselected)
    }

    /** Looks for trips bound to clicked segments. If there are not any, then previous selection should be cancelled. */
    private fun checkSelectedTrips(
        segments: SelectedSegments,
        currentTripModifiers: List<ItemModifier>
    ) {
        // The lookups run in a launched coroutine, so clickedInSegments returns before the
        // selection is known.
        launch {
            val selectedTrips = segments.getSelectedTrips(tripRepository, currentTripModifiers)
            val selectedAppTrips =
                selectedTripRepository.getFor(selectedTrips.position, selectedTrips.tripsIds)
            // An empty result, for example a click on segments bound to no trips, cancels the
            // previous selection rather than keeping it.
            if (selectedAppTrips.isNotEmpty()) {
                sendResult(SelectedTripsResult.AppTripsSelected(selectedAppTrips))
                sendEvent(SelectedTripsEvent.AppTripsSelected(selectedAppTrips))
            } else {
                sendResult(SelectedTripsResult.RemoveSelectedAppTrips)
                sendEvent(SelectedTripsEvent.AppTripsUnselected)
            }
        }
    }

    /**
     * The selection is removed first, so AppTripClicked is sent after the unselected event. The
     * returned Job lets the caller wait for this or cancel it.
     */
    fun appTripClicked(trip: AppTrip): Job = launch {
        removeSelectedAppTrips()
        sendEvent(SelectedTripsEvent.AppTripClicked(trip))
    }
}
