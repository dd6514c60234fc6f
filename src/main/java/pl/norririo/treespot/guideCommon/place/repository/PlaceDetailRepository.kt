/*
 * Loads the full detail of one place, or of every place related to a trip.
 */
package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.PlaceDetail

interface PlaceDetailRepository {
    suspend fun getPlaceDetail(itemId: ItemId): PlaceDetail
    suspend fun getPlaceDetailsRelatedToTrip(id: ItemId): List<PlaceDetail>
}
