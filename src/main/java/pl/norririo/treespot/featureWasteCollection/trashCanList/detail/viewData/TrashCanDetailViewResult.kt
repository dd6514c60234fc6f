/*
 * Turns each stage of loading a trash can's details into a new view state through toViewState.
 * Each result copies the previous state, so fields it does not set carry over. Each of the three
 * results leaves exactly one show flag true.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.architecture.result.ViewResult

sealed class TrashCanDetailViewResult : ViewResult<TrashCanDetailViewState> {
    object Loading : TrashCanDetailViewResult() {
        override fun toViewState(lastState: TrashCanDetailViewState) = lastState.copy(
            showLoading = true,
            showSuccess = false,
            showError = false
        )
    }

    class Success(private val trashCan: TrashCan, private val dates: List<WasteCollectionDate>) :
        TrashCanDetailViewResult() {
        override fun toViewState(lastState: TrashCanDetailViewState) = lastState.copy(
            showLoading = false,
            showSuccess = true,
            showError = false,
            trashCan = trashCan,
            dates = dates
        )
    }

    /**
     * Like Loading, Failure leaves trashCan and dates unchanged, so data from an earlier Success
     * stays in the state while the error flag is set.
     */
    object Failure : TrashCanDetailViewResult() {
        override fun toViewState(lastState: TrashCanDetailViewState) = lastState.copy(
            showLoading = false,
            showSuccess = false,
            showError = true
        )

    }
}
