/*
 * Turns each public call into a RouteTooFarViewResult and hands it to sendResult inside a launched
 * coroutine. The model starts from an empty RouteTooFarViewState, and each method returns its Job,
 * so a caller can wait for it or cancel it.
 */
package pl.norririo.library.navigationViewLibrary.routeTooFar

import kotlinx.coroutines.Job
import pl.norririo.library.architecture.model.StateModel
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationViewLibrary.routeTooFar.viewData.RouteTooFarEvent
import pl.norririo.library.navigationViewLibrary.routeTooFar.viewData.RouteTooFarViewResult
import pl.norririo.library.navigationViewLibrary.routeTooFar.viewData.RouteTooFarViewState

class RouteTooFarModel :
    StateModel<RouteTooFarViewState, RouteTooFarViewResult, RouteTooFarEvent>(
        RouteTooFarViewState()
    ) {

    /**
     * Markers are built in LoadTrack. Calling this again replaces the track, markers and closest
     * marker, but the copy keeps any marker already selected.
     */
    fun load(
        userLocation: LatLng,
        track: List<LatLng>
    ): Job = launch {
        sendResult(RouteTooFarViewResult.LoadTrack(userLocation, track))
    }

    fun selectMarker(id: Int): Job = launch {
        sendResult(RouteTooFarViewResult.SelectMarker(id))
    }

    fun unselectMarker(): Job = launch {
        sendResult(RouteTooFarViewResult.UnselectMarker)
    }

}
