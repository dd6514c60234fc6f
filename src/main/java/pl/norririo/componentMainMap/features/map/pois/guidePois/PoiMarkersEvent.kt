/*
 * Lists the inputs of the POI marker feature: clicks and selections carry the route point with its
 * map marker, navigation requests carry a place or event, and loaded or reloaded events carry the
 * raw positionable items.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

sealed class PoiMarkersEvent {

    class GuideItemClicked(
        val item: MapRoutePoi,
        val marker: Marker
    ): PoiMarkersEvent()

    class GuideItemSelected(
        val item: MapRoutePoi,
        val marker: Marker
    ): PoiMarkersEvent()

    class NavigateToPoint(val item: AppPlace): PoiMarkersEvent()
    class NavigateToEventPoint(val item: AppEvent): PoiMarkersEvent()
    class PoisLoaded(val pois: List<BasePositionableItem>): PoiMarkersEvent()
    class PoisReloaded(val pois: List<BasePositionableItem>): PoiMarkersEvent()
}
