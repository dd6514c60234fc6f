/*
 * The list starts in loading with no trash cans until a result replaces these defaults.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.list.viewData

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan

internal data class TrashCanListViewState(
        val showLoading: Boolean = true,
        val showSuccess: Boolean = false,
        val showError: Boolean = false,
        val trashCans: List<TrashCan> = listOf()
)
