/*
 * Screen state for the detail view; by default it shows loading with no type until a result
 * arrives.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanType.detail

import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType

data class TrashCanTypeDetailViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val trashCanType: TrashCanType? = null
)
