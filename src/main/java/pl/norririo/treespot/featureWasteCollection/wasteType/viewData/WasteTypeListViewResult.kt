/*
 * Turns list loading outcomes into a new WasteTypeListViewState by copying the last state. Each
 * result sets exactly one of the three show flags to true.
 */
package pl.norririo.treespot.featureWasteCollection.wasteType.viewData

import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.library.architecture.result.ViewResult

internal sealed class WasteTypeListViewResult : ViewResult<WasteTypeListViewState> {
    object Loading : WasteTypeListViewResult() {
        override fun toViewState(lastState: WasteTypeListViewState) =
            lastState.copy(showLoading = true, showSuccess = false, showError = false)
    }

    /**
     * Only Success replaces wasteTypes. Loading and Failure keep the last list, so a Failure after
     * a Success with three items still holds those three items.
     */
    class Success(private val wasteTypes: List<WasteType>) : WasteTypeListViewResult() {
        override fun toViewState(lastState: WasteTypeListViewState) =
            lastState.copy(showLoading = false, showSuccess = true, showError = false, wasteTypes = wasteTypes)
    }

    object Failure : WasteTypeListViewResult() {
        override fun toViewState(lastState: WasteTypeListViewState) =
            lastState.copy(showLoading = false, showSuccess = false, showError = true)
    }
}
