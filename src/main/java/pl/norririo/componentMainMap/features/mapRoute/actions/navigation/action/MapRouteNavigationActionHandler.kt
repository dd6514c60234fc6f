/*
 * Turns a chosen navigation action into an event on the main map's channel: opening Google Maps,
 * opening a find-route panel aimed at one end of the route, or starting in-app walking navigation.
 * handle dispatches on the action. startNavigation converts the route's points, points of interest
 * and instructions into the navigation engine's types. startFindingRouteTo wraps the destination
 * in a panel description whose start is the device's own location.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action

import kotlinx.datetime.Clock
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.treespot.coretreespotbridge.map.MapPoint

internal class MapRouteNavigationActionHandler(private val eventChannel: EventChannel<MainMapFeatureEvent>) {

    /**
     * The when covers every subclass of the sealed class, so adding an action breaks compilation
     * until it is handled here. The endpoint branches need at least one point, because first() and
     * last() throw on an empty list.
     */
    suspend fun handle(action: MapRouteNavigationAction, mapRoute: MapRoute) {
        when (action) {
            // Google Maps is sent the route's first point, the same target ToStart uses.
            MapRouteNavigationAction.ByGoogleMaps -> {
                eventChannel.sendEvent(
                    MainMapFeatureEvent.StartGoogleMaps(mapRoute.points.first().asLatLng())
                )
            }

            MapRouteNavigationAction.OnRoute -> {
                startNavigation(mapRoute)
            }

            MapRouteNavigationAction.ToEnd -> {
                startFindingRouteTo(mapRoute.points.last().asLatLng())
            }
            MapRouteNavigationAction.ToStart -> {
                startFindingRouteTo(mapRoute.points.first().asLatLng())
            }
        }
    }

    private suspend fun startNavigation(mapRoute: MapRoute){
        // Only POIs with a photo become attractions, and that filter is what makes the !! below
        // hold. Each photo kind maps to the presentation library's kind of the same name, and
        // resource ids become their decimal string, so an id of 2131230720 becomes "2131230720".
        val navigationAttractions =mapRoute.pois
            .filter { poi -> poi.photo != null }
            .map { poi ->
                NavigationAttraction(
                    name = Text.Raw(poi.name),
                    photo = when (val photo = poi.photo!!) {
                        is Photo.Url -> pl.norririo.library.presentationUtils.photo.Photo.Url(photo.url)
                        is Photo.File -> pl.norririo.library.presentationUtils.photo.Photo.File(photo.file.absolutePath)
                        is Photo.Resource -> pl.norririo.library.presentationUtils.photo.Photo.Resource(
                            photo.resource.toString()
                        )
                    },
                    icon = when (val markerPhoto = poi.markerPhoto) {
                        is Photo.Url -> pl.norririo.library.presentationUtils.photo.Photo.Url(markerPhoto.url)
                        is Photo.File -> pl.norririo.library.presentationUtils.photo.Photo.File(
                            markerPhoto.file.absolutePath
                        )

                        is Photo.Resource -> pl.norririo.library.presentationUtils.photo.Photo.Resource(
                            markerPhoto.resource.toString()
                        )
                    },
                    position = LatLngAlt.create(
                        latLng = poi.position
                    )
                )
            }

        val routeForNavigation = RouteForNavigation(
            // Consecutive points sharing the same coordinates are passed only once
            trace = mapRoute.points.fold(mutableListOf<MapPoint>()) { kept, mapPoint ->
                val last = kept.lastOrNull()
                // Only latitude and longitude are compared. For A(1,2,10), B(1,2,12), C(3,4,5) the
                // trace keeps A and C, and B is dropped even though its elevation differs. Repeats
                // that are not adjacent are all kept.
                if (last == null || (last.latitude to last.longitude) != (mapPoint.latitude to mapPoint.longitude)) {
                    kept.add(mapPoint)
                }
                kept
            }.map { LatLngAlt.create(it.latitude, it.longitude, it.elevation) },
            attractions = navigationAttractions,
            instructions = mapRoute.navigationInstructions
        )

        // Navigation uses the walking configuration and the system clock. The event's separate
        // trace is the full point list without elevation or de-duplication, so it can be longer
        // than the engine's trace.
        eventChannel.sendEvent(
            MainMapFeatureEvent.StartNavigation(
                navigation = Navigation(
                    routeForNavigation = routeForNavigation,
                    configuration = NavigationConfiguration.forFoot,
                    clock = Clock.System,
                ),
                trace = mapRoute.points.map { it.asLatLng() }
            )
        )
    }

    private suspend fun startFindingRouteTo(destination: LatLng) {
        eventChannel.sendEvent(
            MainMapFeatureEvent.StartFindingRoute(
                panelDescription = createDescriptionFor(destination)
            )
        )

    }

    /**
     * The destination carries no place name, so its coordinates written as text serve as the label
     * shown in the panel.
     */
    private fun createDescriptionFor(point: LatLng): FindRoutePanelDataDescription{
        return FindRoutePanelDataDescription(
            startLocation = SearchNavigationResult.Location.MyLocation,
            destinationLocation = SearchNavigationResult.CustomSearchResult(
                position = point,
                name = point.toGeographicCoordinateFormat()
            )
        )
    }
}

/**
 * Drops the elevation. Used for each endpoint target and for the event trace.
 */
private fun MapPoint.asLatLng(): LatLng = LatLng.create(latitude, longitude)
