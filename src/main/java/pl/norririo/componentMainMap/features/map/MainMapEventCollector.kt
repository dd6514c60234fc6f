/*
 * Reacts to each MainMapEvent collected from a flow by acting on the fragment. Camera updates
 * reset the user-location button to IDLE and then post the camera sequence to the map. Map clicks
 * clear trip, guide-item, search-cloud and route-POI selections in the view model. Tile changes go
 * to the concrete map view.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState

internal class MainMapEventCollector(
    private val fragment: MainMapFragment
) : FlowCollector<MainMapEvent> {

    override suspend fun emit(value: MainMapEvent) {

        // Events not matched by the branches below fall into the else branch and are ignored.
        when (value) {
            is MainMapEvent.UpdateCamera -> {
                fragment.userLocationViewModel.setButtonState(UserLocationButtonState.IDLE, false)
                fragment.mapView.postOnMap {
                    it.updateCamera(value.cameraUpdateSequence)
                }
            }

            is MainMapEvent.MapClicked -> {
                fragment.viewModel.selectedTrips.removeSelectedAppTrips()
                fragment.viewModel.poiMarkers.deselectGuideItem()
                fragment.viewModel.searchPois.hideCloud()
                fragment.viewModel.mapRoute.removeSelectedPoi()
            }

            is MainMapEvent.TileChanged -> {
                fragment.concreteMapView.setTile(value.mapTile)
            }
            else -> Unit
        }
    }
}
