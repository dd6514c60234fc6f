/*
 * Each result turns the previous list state into the next one, and exactly one of the three show
 * flags ends up true. Other fields are carried over through copy.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.list.viewData

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.library.architecture.result.ViewResult

internal sealed class TrashCanListViewResult: ViewResult<TrashCanListViewState> {
    /**
     * Keeps the previous trashCans, so a reload starts with the old data still in state.
     */
    object Loading : TrashCanListViewResult() {
        override fun toViewState(lastState: TrashCanListViewState): TrashCanListViewState =
            lastState.copy(
                showLoading = true,
                showError = false,
                showSuccess = false
            )
    }

    /**
     * The only result that replaces trashCans; an empty list still sets showSuccess to true.
     */
    class Success(private val trashCans: List<TrashCan>) : TrashCanListViewResult() {
        override fun toViewState(lastState: TrashCanListViewState): TrashCanListViewState =
            lastState.copy(
                showLoading = false,
                showError = false,
                showSuccess = true,
                trashCans = trashCans
            )
    }

    /**
     * The last loaded trashCans stay in state while the error is shown.
     */
    object Failure : TrashCanListViewResult() {
        override fun toViewState(lastState: TrashCanListViewState): TrashCanListViewState =
            lastState.copy(
                showLoading = false,
                showError = true,
                showSuccess = false
            )
    }
}
