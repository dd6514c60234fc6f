package pl.norririo.componentMainMap.features.mapRoute.loader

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

@Serializable
@SerialName("TreespotTripLoader")
class TreespotTripMapRouteLoader(
    val tripId: ItemId,
) : MapRouteLoader(), KoinComponent {
    override suspend fun load(): Result<MapRoute, Error> {
        val detail = get<AppTripDetailRepository>().getTripDetail(tripId)
        val parameterRepository = get<ParameterRepository>()
        val tripRepository = get<AppTripRepository>()

        return Ok(
            MapRoute(
                id = MapRoute.Id.Treespot(tripId),
                name = detail.name,
                photos = detail.photos,
                soundsAndVoices = detail.multimedia.filterIsInstance<ItemMultimedia.Sound>(),
                duration = detail.trip.trip.duration,
                distance = detail.trip.trip.distance,
                route = detail.tripTrace.allPoints,
                poiList = detail.places.map { PoiFactory.from(it = it, poiOwnerId = "mapRoutePois") },
                parameterList = tripRepository.getTrips(
                    ItemSqlBuilder()
                        .filterByType { FilterOption.EQ(it, CategoryType.TRIP) }
                        .withSimple()
                        .sortByName { SortOption.ASC(it) }
                        .buildSql()
                ),
                actionList = listOf(
                    createFavouriteAction(detail.isInFavourites),
                    MapRouteAction.Navigate,
                    MapRouteAction.DownloadGpx,
                    MapRouteAction.Share,
                ),
                description = detail.description.asString(),
                warningLabelList = emptyList(),
                categoryTitle = get<CategoryRepository>().getChildCategoryById(detail.trip.categoryId).name,
                categoryId = detail.trip.categoryId,
            )
        )
    }

    private fun createFavouriteAction(isInFavourites: Boolean): MapRouteAction {
        return if (isInFavourites)
            MapRouteAction.RemoveFromFavourite
        else
            MapRouteAction.AddToFavourite
    }
}
