/*
 * Relays search-POI marker actions as results and events of a lifecycle-bound state widget model.
 * Loading a POI sends a result and then an event in the caller's coroutine. Clearing, hiding the
 * cloud and reporting the cloud shown are each launched as their own job on this model.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi

class SearchPoiMarkersWidgetModel(
    lifecycleOwner: LifecycleOwner
) : StateWidgetModel<SearchPoiMarkersState, SearchPoiMarkersResult, SearchPoiMarkersEvent>(
    defaultState = SearchPoiMarkersState(),
    lifecycleOwner = lifecycleOwner,
) {


    /**
     * Suspends rather than launching, so the result goes out before the event and the caller
     * resumes only after both are sent.
     */
    suspend fun selectedMapRoutePoi(poi: MapRoutePoi) {
        sendResult(SearchPoiMarkersResult.SearchPoiLoaded(poi))
        sendEvent(SearchPoiMarkersEvent.SearchPoiLoaded(poi))
    }

    fun selectedResultRemoved(): Job = launch {
        sendResult(SearchPoiMarkersResult.Clear)
    }

    fun hideCloud(): Job = launch {
        sendEvent(SearchPoiMarkersEvent.HidingCloudRequested)
    }

    fun searchedPoiCloudShowed(): Job = launch {
        sendEvent(SearchPoiMarkersEvent.CloudShowed)
    }

}
