/*
 * The default state shows loading with no trash cans and serves as the seed the view model's fold
 * starts from.
 */
package pl.norririo.treespot.featureWasteCollection.map

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan

data class TrashCanMapViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val trashCans : List<TrashCan> = emptyList()
)
