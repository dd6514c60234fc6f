/*
 * Declares suspending lookups of AppPlaceDetail values: one by item id, or a list related to a
 * trip.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.guideCommon.item.ItemId

interface AppPlaceDetailRepository {

    suspend fun getPlaceDetail(itemId: ItemId): AppPlaceDetail
    suspend fun getPlaceDetailsRelatedToTrip(id: ItemId): List<AppPlaceDetail>

}
