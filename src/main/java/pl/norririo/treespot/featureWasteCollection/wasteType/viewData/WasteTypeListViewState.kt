/*
 * Starts in the loading state with no waste types, and WasteTypeListViewResult derives each later
 * state from the previous one.
 */
package pl.norririo.treespot.featureWasteCollection.wasteType.viewData

import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType

internal data class WasteTypeListViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val wasteTypes: List<WasteType> = emptyList()
)
