/*
 * Navigation out of the recommended places list: one place, or all.
 */
package pl.norririo.treespot.guideModel.place.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

interface RecommendedPlaceListPort {
    fun navigateToPlaceDetail(placeId: ItemId)
    fun openPlaces()
}
