/*
 * Shows a cloud of selected trips on the Mapbox map and moves the camera to a new selection,
 * driven by the model's state and events. State changes are rendered by showing or hiding the
 * cloud. An AppTripsSelected event triggers a camera update through the map view model. A tap on a
 * trip in the cloud goes back to the model through selectedTripClicked.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.MainMapViewModel
import pl.norririo.componentMainMap.features.map.shared.animateSequenceToPositionWithDefaultSettings
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.commonModel.model.trip.AppTrip

internal class SelectedTripsWidget(
    private val mapView: MapboxView,
    private val mapViewModel: MainMapViewModel,
    lifecycleOwner: LifecycleOwner,
    private val model: SelectedTripsWidgetModel
) : Widget<SelectedTripsState, SelectedTripsResult, SelectedTripsEvent>(model) {

    private val scope = lifecycleOwner.lifecycleScope

    /**
     * The cloud gets selectedTripClicked as its callback, so a tapped trip reaches
     * model.appTripClicked, which clears the selection and then reports the click.
     */
    private val selectedTripsCloud = SelectedAppTripsCloud(mapView, ::selectedTripClicked)

    private fun selectedTripClicked(trip: AppTrip) {
        model.appTripClicked(trip)
    }

    override suspend fun SelectedTripsState.renderState() {
        // launchWhenCreated holds the drawing until the lifecycle is at least CREATED, so the
        // cloud is not touched before the owner exists.
        scope.launchWhenCreated {
            // A null selection means nothing is selected, so any cloud shown earlier is hidden.
            if (selectedTrips != null) {
                selectedTripsCloud.showCloud(selectedTrips.trips, selectedTrips.position)
            } else {
                selectedTripsCloud.hideCurrentCloud()
            }
        }
    }

    override suspend fun SelectedTripsEvent.resolveEvent() {
        when (this) {
            is SelectedTripsEvent.AppTripsSelected -> {
                animateCameraToSelectedTrips(selectedAppTrips)
            }
            // Unselect and click events need no camera move here.
            SelectedTripsEvent.AppTripsUnselected -> {}
            is SelectedTripsEvent.AppTripClicked -> {}
        }
    }

    private fun animateCameraToSelectedTrips(selectedAppTrips: SelectedAppTrips) {
        // The text is a label sent along with this camera update.
        mapViewModel.updateCamera(
            animateSequenceToPositionWithDefaultSettings(selectedAppTrips.position),
            "To selected trips"
        )
    }
}
