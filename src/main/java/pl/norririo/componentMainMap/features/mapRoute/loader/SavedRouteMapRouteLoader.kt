/*
 * Builds a MapRoute for the map from a saved trip, fetched by uuid from a SavedTripsRepository
 * that Koin supplies. Only uuid is stored, so the trip is read again on every load. Stages, POIs
 * and audio stay empty. Navigation instructions are generated from the trace points with the foot
 * configuration.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.trip.generateNavigationInstructions
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * Serialized under the name "SavedTripLoader", so renaming the class does not change stored data.
 */
@Serializable
@SerialName("SavedTripLoader")
class SavedRouteMapRouteLoader(
    val uuid: String
) : MapRouteLoader(), KoinComponent {

    /**
     * When it returns, the result is always Ok, and failures surface as thrown exceptions instead.
     */
    override suspend fun load(): Result<MapRoute, Error> {
        val repository = get<SavedTripsRepository>()
        // A trip missing for this uuid makes !! throw NullPointerException.
        val trip = repository.getFullRoute(uuid)!!
        // The cast throws ClassCastException unless the identifier is RouteIdentity.UUID, whose
        // name becomes the route name.
        val name = trip.identifier as RouteIdentity.UUID
        // A present photo becomes a one-item list with a blank description. A null photo gives an
        // empty list.
        val photo = trip.photo
        return Ok(
            MapRoute(
                id = MapRoute.Id.Saved(uuid),
                name = name.name,
                photos = photo?.let { listOf(PhotoWithDescription(it, PhotoDescription("", ""))) }
                    ?: listOf(),
                audio = listOf(),
                duration = trip.attributes.duration.toKotlinDuration(),
                length = trip.attributes.distance,
                points = trip.trace.allPoints.map { MapPoint.from(it) },
                stages = listOf(),
                pois = listOf(),
                actions = listOf(
                    MapRouteAction.DownloadGpx,
                    MapRouteAction.Navigate
                ),
                description = trip.description,
                navigationInstructions = trip.trace.allPoints.generateNavigationInstructions(NavigationConfiguration.forFoot)
            )
        )
    }
}
