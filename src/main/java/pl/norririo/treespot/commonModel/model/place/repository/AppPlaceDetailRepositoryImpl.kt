/*
 * Implements AppPlaceDetailRepository by delegating each lookup to PlaceDetailRepository and
 * converting every returned PlaceDetail into an AppPlaceDetail through one private extension that
 * both methods share.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository

internal class AppPlaceDetailRepositoryImpl(
    private val placeDetailRepository: PlaceDetailRepository
) : AppPlaceDetailRepository {

    override suspend fun getPlaceDetail(itemId: ItemId): AppPlaceDetail {
        return placeDetailRepository.getPlaceDetail(itemId).toAppDetail()
    }

    override suspend fun getPlaceDetailsRelatedToTrip(id: ItemId): List<AppPlaceDetail> {
        // The result keeps the delegate's order and size, so an empty list maps to an empty list.
        return placeDetailRepository.getPlaceDetailsRelatedToTrip(id).map { it.toAppDetail() }
    }

    /**
     * Passes fields by position to the AppPlaceDetail constructor, wrapping place in AppPlace and
     * each related trip in AppTrip, so the argument order must match that constructor.
     */
    private suspend fun PlaceDetail.toAppDetail(): AppPlaceDetail {
        return AppPlaceDetail(
            AppPlace(place),
            description,
            isRecommended,
            www,
            email,
            numbers,
            parentId,
            isFavourite,
            inCategories,
            multimedia,
            relatedTrips.map { AppTrip(it) },
            dateAdd,
            dateModify,
            params,
        )
    }


}
