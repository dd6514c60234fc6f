/*
 * Each result rewrites the three visibility flags of the previous state so that exactly one of
 * showLoading, showSuccess and showError is true. Only Success replaces trashCans, so Loading and
 * Failure keep whatever list was last shown. For example, a Failure after a Success leaves the old
 * trash cans in the state with showError true.
 */
package pl.norririo.treespot.featureWasteCollection.map

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.library.architecture.result.ViewResult

sealed class TrashCanMapViewResult : ViewResult<TrashCanMapViewState> {

    object Loading : TrashCanMapViewResult() {
        override fun toViewState(lastState: TrashCanMapViewState): TrashCanMapViewState =
            lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false
            )
    }

    object Failure : TrashCanMapViewResult() {
        override fun toViewState(lastState: TrashCanMapViewState): TrashCanMapViewState =
            lastState.copy(
                showLoading = false,
                showSuccess = false,
                showError = true
            )
    }

    class Success(private val trashCans: List<TrashCan>) : TrashCanMapViewResult() {
        override fun toViewState(lastState: TrashCanMapViewState): TrashCanMapViewState =
            lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                trashCans = trashCans
            )
    }

}
