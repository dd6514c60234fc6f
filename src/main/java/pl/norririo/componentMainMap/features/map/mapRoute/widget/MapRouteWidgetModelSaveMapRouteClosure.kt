/*
 * Turns a loaded map route into a saved trip and then reports it to the widget as loaded. It
 * converts the route's points, builds an identity, trace, attributes and photo points of interest
 * into one RouteInformation, and passes that to the model's saved-trips repository. The loaded
 * result is sent only after that call returns.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import kotlinx.coroutines.CoroutineScope
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.commonModel.model.poi.RoutePoi
import pl.norririo.treespot.savedTripsRepository.model.RouteAttributesCalculator
import routing.response.AttributesDTO

internal class MapRouteWidgetModelSaveMapRouteClosure(
    private val mapRoute: MapRoute,
    private val model: MapRouteWidgetModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each point keeps its elevation, so the calculator below and the saved trace both work on
        // 3D positions.
        val points = mapRoute.points.map { LatLngAlt.create(it.latitude, it.longitude, it.elevation) }
        val identity = RouteIdentity.generateRandomUUID(mapRoute.name, points)
        val calculator = RouteAttributesCalculator()
        // Only ascend and descend are taken from this result; the calculator is given a fixed 8
        // km/h.
        val dto = calculator.calculate(points, 8.0.kilometersPerHour)

        // Only the route's first photo is saved, and it is null when the route has none.
        val photo = mapRoute.photos.firstOrNull()?.photo
        val trace = RouteTrace(identity, listOf(TraceSegment(points)))
        val description = mapRoute.description
        // Length and duration come from the route itself, while ascend and descend come from the
        // calculator.
        val attributesDTO = AttributesDTO(mapRoute.length, mapRoute.duration.toMultiplatformDuration(), dto.ascend, dto.descend)
        // Points of interest without a photo are dropped; the non-null assertion relies on
        // hasPhoto being true only when photo is set.
        val pois = mapRoute.pois.filter { it.hasPhoto }.map { RoutePoi(it.name, it.photo!!, it.position) }

        val routeInformation = RouteInformation(
            identifier = identity,
            photo = photo,
            trace = trace,
            description = description,
            attributes = attributesDTO,
            hazards = pois
        )

        model.savedTripsRepository.addFullRoute(routeInformation)

        // If addFullRoute throws, this line is never reached and no result is sent.
        model.sendResult(MapRouteWidgetResult.MapRouteLoaded(mapRoute))
    }
}
