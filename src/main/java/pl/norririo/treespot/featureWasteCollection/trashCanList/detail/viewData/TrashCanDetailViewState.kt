/*
 * An immutable snapshot of the detail screen. Its defaults describe the initial state: loading
 * shown, no trash can, and an empty date list.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate

data class TrashCanDetailViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val trashCan: TrashCan? = null,
    val dates: List<WasteCollectionDate> = emptyList()
)
