/*
 * Adapts the guide layer's trip detail to the app model. The arguments go to TripDetailRepository
 * unchanged; afterwards the trip is wrapped in AppTrip and each place in AppPlace, while the
 * remaining fields are copied as they are.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.AppTripDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppTripDetailRepositoryImpl(private val tripDetailRepository: TripDetailRepository) :
    AppTripDetailRepository {
    /**
     * An override cannot redeclare default values, so the interface's defaults for placesSql and
     * the interferer still apply when callers omit them.
     */
    override suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql,
        placesRequestInterferer: ((PrimitivesModifier) -> Unit)?
    ): AppTripDetail {
        val tripDetail =
            tripDetailRepository.getTripDetail(id, placesSql, placesRequestInterferer)
        // with(tripDetail) lets each named argument read the same-named property of the loaded
        // detail directly.
        return with(tripDetail) {
            AppTripDetail(
                trip = AppTrip(trip),
                description = description,
                tripTrace = tripTrace,
                photos = photos,
                places = places.map { AppPlace(it) },
                multimedia = multimedia,
                isInFavourites = isInFavourites,
                dateAdd = dateAdd,
                dateModify = dateModify,
                params = params
            )
        }
    }
}
