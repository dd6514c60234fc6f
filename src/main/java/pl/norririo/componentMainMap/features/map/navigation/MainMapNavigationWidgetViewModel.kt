/*
 * Holds the view model for the navigation map widget, starting from a default
 * MainMapNavigationViewState. Each public method launches a coroutine and returns its Job. Trace
 * loading and clearing go through sendResult, while camera reset goes through sendEvent.
 */
package pl.norririo.componentMainMap.features.map.navigation

import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationEvent
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewResult
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewState
import pl.norririo.library.latLngAlt.LatLng

class MainMapNavigationWidgetViewModel(lifecycleOwner: LifecycleOwner) :
    StateWidgetModel<MainMapNavigationViewState, MainMapNavigationViewResult, MainMapNavigationEvent>(
        defaultState = MainMapNavigationViewState(),
        lifecycleOwner = lifecycleOwner
    ) {

    /**
     * The trace is wrapped unchanged in TraceLoaded. The returned Job lets a caller wait for the
     * send or cancel it.
     */
    fun newTraceLoaded(trace: List<LatLng>): Job = launch {
        sendResult(
            MainMapNavigationViewResult.TraceLoaded(trace)
        )
    }

    fun clear(): Job = launch {
        sendResult(
            MainMapNavigationViewResult.Clear
        )
    }

    /**
     * Unlike the other two methods, this sends a one-off event rather than a result.
     */
    fun resetNavigationCamera(): Job = launch {
        sendEvent(
            MainMapNavigationEvent.ResetNavigationCamera
        )
    }
}
