/*
 * Loads place and event points of interest through two loaders and turns each finished load into
 * events and results for a map marker widget. Each load callback merges its new list with the
 * other kind read from current state, then emits a first-load or reload event. A navigation flag
 * set by loadPlaces or loadEvents makes the next non-empty load also ask to navigate to its first
 * item.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.loaders.loader.DefaultEventLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class PoiMarkersWidgetModel(
    placeRepository: AppPlaceRepository,
    eventRepository: AppEventRepository,
    lifecycleOwner: LifecycleOwner,
) : StateWidgetModel<PoiMarkersState, PoiMarkersResult, PoiMarkersEvent>(PoiMarkersState(), lifecycleOwner) {

    /**
     * Chooses PoisLoaded for the first load and PoisReloaded afterwards; it is never reset here.
     */
    private var poisWereLoaded = false
    /**
     * Both loaders share this flag, so the latest load call overwrites it. It is cleared only when
     * a load returns at least one item, so an empty result leaves it pending.
     */
    private var shouldNavigateToPoint = false

    private val eventLoader = DefaultEventLoader(eventRepository, ::onEventsLoaded)
    private val placeLoader = DefaultPlaceLoader(placeRepository, PoiMarkersWidgetModelPlaceLoaderClosure(this))

    private suspend fun onEventsLoaded(events: List<AppEvent>) {
        // Events go first, then the places from state: for example, 2 events and 3 places give 5
        // pois.
        val poisAdjusted = events + stateFlow.value.placePois
        onPoisLoaded(poisAdjusted)
        sendResult(PoiMarkersResult.EventsLoaded(events))
        if (shouldNavigateToPoint) {
            events.firstOrNull()?.let {
                sendEvent(PoiMarkersEvent.NavigateToEventPoint(it))
                shouldNavigateToPoint = false
            }
        }
    }

    /**
     * Internal so the place loader's closure, which holds this model, can call back into it.
     */
    internal suspend fun onPlacesLoaded(places: List<AppPlace>) {
        val poisAdjusted = places + stateFlow.value.eventPois
        onPoisLoaded(poisAdjusted)
        sendResult(PoiMarkersResult.PlacesLoaded(places))
        if (shouldNavigateToPoint) {
            places.firstOrNull()?.let {
                sendEvent(PoiMarkersEvent.NavigateToPoint(it))
                shouldNavigateToPoint = false
            }
        }
    }

    private suspend fun onPoisLoaded(pois: List<BasePositionableItem>) {
        // The event is sent before the flag is set, so the first load still counts as PoisLoaded.
        val event = if (poisWereLoaded) PoiMarkersEvent.PoisReloaded(pois) else PoiMarkersEvent.PoisLoaded(pois)
        sendEvent(event)
        poisWereLoaded = true
    }

    fun loadPlaces(list: List<ItemModifier>, shouldNavigateToPoint: Boolean) {
        this.shouldNavigateToPoint = shouldNavigateToPoint
        launch { placeLoader.loadPlaces(list) }
    }

    fun loadEvents(
        list: List<ItemModifier>,
        shouldNavigateToPoint: Boolean = false,
    ) {
        this.shouldNavigateToPoint = shouldNavigateToPoint
        launch {
            eventLoader.loadEvents(list)
        }
    }

    suspend fun guideItemSelected(poi: MapRoutePoi, marker: Marker) {
        sendEvent(PoiMarkersEvent.GuideItemSelected(poi, marker))
        sendResult(PoiMarkersResult.GuideItemSelected(poi, marker))
    }

    /**
     * Returns the launched Job so callers can wait for or cancel the send.
     */
    fun guideItemClicked(poi: MapRoutePoi, marker: Marker): Job = launch {
        sendEvent(PoiMarkersEvent.GuideItemClicked(poi, marker))
    }

    fun deselectGuideItem(): Job = launch {
        sendResult(PoiMarkersResult.GuideCloudHidden)
    }

    suspend fun clear() {
        sendResult(PoiMarkersResult.Clear)
    }
}
