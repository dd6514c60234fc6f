/*
 * Builds a MapRoute for one trip from the app's trip repositories, with the repositories resolved
 * through Koin each time a route is loaded. The serializable loader stores only the trip id, so it
 * can be kept and loaded later. load reads the trip detail once and maps its fields into the
 * route, then runs a separate query for the trip's stages. Every path shown returns Ok, and
 * anything a repository throws leaves the suspend call as an exception instead of becoming an
 * Error.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.treespot.commonModel.model.trip.loadNavigation

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import pl.norririo.componentMainMap.features.map.pois.PoiFactory
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository

/**
 * The serial name, not the class name, is what gets written when this loader is encoded, so
 * changing the string breaks decoding of data already saved.
 */
@Serializable
@SerialName("TreespotTripLoader")
class TreespotTripMapRouteLoader(
    val tripId: ItemId,
) : MapRouteLoader(), KoinComponent {
    override suspend fun load(): Result<MapRoute, Error> {
        // The same detail object supplies the name, media, trace, places and category id below.
        val detail = get<AppTripDetailRepository>().getTripDetail(tripId)
        val parameterRepository = get<ParameterRepository>()
        val tripRepository = get<AppTripRepository>()

        // Stages are child items of type TRIP whose parent is this trip, sorted by name ascending.
        // Audio keeps only Sound multimedia, and navigation instructions become an empty list when
        // foot navigation for the trace yields null.
        return Ok(
            MapRoute(
                id = MapRoute.Id.Treespot(tripId),
                name = detail.name,
                photos = detail.photos,
                audio = detail.multimedia.filterIsInstance<ItemMultimedia.Sound>(),
                duration = detail.trip.trip.duration,
                length = detail.trip.trip.distance,
                points = detail.tripTrace.allPoints,
                pois = detail.places.map { PoiFactory.from(it, "mapRoutePois") },
                stages = tripRepository.getTrips(
                    ItemSqlBuilder()
                        .filterByType { FilterOption.EQ(it, CategoryType.TRIP) }
                        .filterByParentId { FilterOption.EQ(it, tripId) }
                        .withSimple()
                        .sortByName { SortOption.ASC(it) }
                        .buildSql()
                ),
                actions = listOf(
                    createFavouriteAction(detail.isInFavourites),
                    MapRouteAction.Navigate,
                    MapRouteAction.DownloadGpx,
                    MapRouteAction.Share,
                ),
                description = detail.description.asString(),
                categoryName = get<CategoryRepository>().getChildCategoryById(detail.trip.categoryId).name,
                categoryId = detail.trip.categoryId,
                navigationInstructions = detail.tripTrace.loadNavigation(NavigationConfiguration.forFoot)?.instructions.orEmpty(),
            )
        )
    }

    /**
     * Offers the opposite of the current state, so true yields RemoveFromFavourite.
     */
    private fun createFavouriteAction(isInFavourites: Boolean): MapRouteAction {
        return if (isInFavourites)
            MapRouteAction.RemoveFromFavourite
        else
            MapRouteAction.AddToFavourite
    }
}
