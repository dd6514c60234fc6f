/*
 * Describes the three outcomes of loading a trash can type, and each one builds the next view
 * state from the previous one with copy. Loading, Failure and Success each set exactly one of the
 * three show flags to true, so only one mode is shown at a time. Only Success replaces
 * trashCanType; Loading and Failure keep whatever type the last state held.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanType.detail

import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.library.architecture.result.ViewResult

sealed class TrashCanTypeDetailViewResult : ViewResult<TrashCanTypeDetailViewState> {

    object Loading : TrashCanTypeDetailViewResult() {
        override fun toViewState(lastState: TrashCanTypeDetailViewState): TrashCanTypeDetailViewState {
            return lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false
            )
        }
    }

    object Failure : TrashCanTypeDetailViewResult() {
        override fun toViewState(lastState: TrashCanTypeDetailViewState): TrashCanTypeDetailViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = false,
                showError = true,
            )
        }
    }

    class Success(
        private val trashCanType: TrashCanType
    ) : TrashCanTypeDetailViewResult() {
        override fun toViewState(lastState: TrashCanTypeDetailViewState): TrashCanTypeDetailViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                trashCanType = trashCanType
            )
        }
    }
}
