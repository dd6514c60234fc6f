/*
 * Turns navigation data updates into view states: each result takes the previous
 * MainMapNavigationViewState and returns a copy with one or both lists replaced, leaving the
 * passed state untouched.
 */
package pl.norririo.componentMainMap.features.map.navigation.viewData

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.latLngAlt.LatLng

sealed class MainMapNavigationViewResult: ViewResult<MainMapNavigationViewState> {

    class NewLandmarks(private val landmarks: List<NavigationInstruction>): MainMapNavigationViewResult() {
        override fun toViewState(oldState: MainMapNavigationViewState): MainMapNavigationViewState {
            return oldState.copy(landmarks = landmarks)
        }
    }

    class TraceLoaded(private val trace: List<LatLng>): MainMapNavigationViewResult() {
        override fun toViewState(oldState: MainMapNavigationViewState): MainMapNavigationViewState {
            return oldState.copy(trace = trace)
        }
    }

    object Clear: MainMapNavigationViewResult() {
        override fun toViewState(lastState: MainMapNavigationViewState): MainMapNavigationViewState {
            // Positional arguments follow the state's field order, so landmarks and then trace are
            // both emptied.
            return lastState.copy(emptyList(), emptyList())
        }
    }
}
