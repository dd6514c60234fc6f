/*
 * Forwards each call to RouteTooFarModel without waiting. It drops the returned Jobs, so these
 * calls cannot be awaited or cancelled from here.
 */
package pl.norririo.library.navigationViewLibrary.routeTooFar

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

class RouteTooFarViewModel(val model: RouteTooFarModel) : BaseCoroutineViewModel() {

    fun load(
        userLocation: LatLng,
        track: List<LatLng>
    ) {
        model.load(userLocation, track)
    }

    fun selectMarker(id: Int) {
        model.selectMarker(id)
    }

    fun unselectMarker() {
        model.unselectMarker()
    }

}
