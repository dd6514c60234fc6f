/*
 * Lists the results the dialog can post, each turning the previous state into the next. copy keeps
 * the fields a result does not set. The three flags are always set so that exactly one is true.
 */
package pl.norririo.treespot.ostrowwielkopolski.push.dialog

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

sealed class OpenPushViewResult : ViewResult<OpenPushViewState> {

    object LoadingDatabase : OpenPushViewResult() {
        override fun toViewState(lastState: OpenPushViewState): OpenPushViewState =
            lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false,
            )
    }

    /**
     * The failure is kept on the result but never copied into the state; only the flags change.
     */
    class ErrorOccured(val requestFailure: RequestFailure) : OpenPushViewResult() {
        override fun toViewState(lastState: OpenPushViewState): OpenPushViewState =
            lastState.copy(
                showLoading = false,
                showSuccess = false,
                showError = true,
            )
    }

    /**
     * Only this result sets categoryType; loading and error results keep the last loaded category.
     */
    class DatabaseLoaded(val categoryType: CategoryType) : OpenPushViewResult() {
        override fun toViewState(lastState: OpenPushViewState): OpenPushViewState =
            lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                categoryType = categoryType
            )
    }
}
