/*
 * Serializable loader that produces a MapRoute by asking the Koin-provided CacheRouteFinder for a
 * route matching the stored specification and route type. On success, the first response is
 * converted into a MapRoute with a random designated id, empty media, POIs and stages, and
 * download, save and navigate actions. Failures are wrapped as MapRouteLoader.Error.Http. Only the
 * two constructor values are serialized, so a restored loader runs the search again instead of
 * carrying the route itself.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapError

import kotlin.random.Random

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.loader.tempSerial.NavigationTypeSerializer
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.id.id
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.treespot.coretreespotbridge.map.MapPoint

import routing.core.type.RouteType
import routing.response.routing.v3.RoutingResponseV3DTO

/**
 * SerialName fixes the discriminator for this subtype of the sealed MapRouteLoader. RouteType is
 * encoded through NavigationTypeSerializer.
 */
@Serializable
@SerialName("FindRouteLoader")
class FindRouteMapRouteLoader(
    @Serializable(with = NavigationTypeSerializer::class) val navigationType: RouteType,
    val specification: FindRouteSpecification
) : MapRouteLoader(),
    KoinComponent {
    override suspend fun load(): Result<MapRoute, Error> {
        // The finder is resolved from Koin on each call rather than stored in a field, so it never
        // becomes part of the serialized state.
        return get<CacheRouteFinder>().findRoute(specification, navigationType)
            .map { responses -> asMapRoute(responses.first()) }
            .mapError { error -> Error.Http(error) }
    }

    /**
     * The duration becomes a Kotlin Duration and the trace becomes MapPoints. Instructions whose
     * asInstruction returns null are dropped.
     */
    private fun asMapRoute(response: RoutingResponseV3DTO): MapRoute {
        return MapRoute(
            id = MapRoute.Id.Designated(id(Random)),
            name = TreespotApplication.getString(R.string.route),
            photos = listOf(),
            audio = listOf(),
            duration = response.foundRoute.attributes.duration.toKotlinDuration(),
            length = response.foundRoute.attributes.distance,
            points = response.foundRoute.trace.map { coordinateDTO -> MapPoint.from(coordinateDTO) },
            pois = listOf(),
            stages = listOf(),
            actions = listOf(MapRouteAction.DownloadGpx, MapRouteAction.Save, MapRouteAction.Navigate),
            description = "",
            navigationInstructions = response.foundRoute.instructions
                .mapNotNull { it.asInstruction() }
        )
    }

    companion object
}
