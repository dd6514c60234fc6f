/*
 * Turns each sign-in outcome into a new SignInViewState through toViewState, which receives the
 * previous state. Idle discards that state and returns the defaults. The other results copy it,
 * clear or replace the form errors, set the loading flag and set or clear the error text. Only
 * LoadingStarted turns loading on, while Logged, ErrorFromServer and Error all turn it off.
 */
package pl.norririo.treespot.featureUser.signIn.viewData

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.architecture.result.ViewResult

sealed class SignInViewResult : ViewResult<SignInViewState> {
    object Idle : SignInViewResult() {
        /**
         * Ignores lastState entirely, so any earlier errors or loading flag are dropped.
         */
        override fun toViewState(lastState: SignInViewState): SignInViewState = SignInViewState()
    }

    object LoadingStarted : SignInViewResult() {
        override fun toViewState(lastState: SignInViewState): SignInViewState = lastState.copy(
            formErrors = ErrorMessageFromServer.FormErrors.empty(),
            isLoading = true,
            error = null
        )
    }

    object Logged : SignInViewResult() {
        override fun toViewState(lastState: SignInViewState): SignInViewState = lastState.copy(
            formErrors = ErrorMessageFromServer.FormErrors.empty(),
            isLoading = false,
            error = null
        )
    }

    class ErrorFromServer(val error: ErrorMessageFromServer?) : SignInViewResult() {
        /**
         * A null or non-form server error leaves the form errors empty, and the message text comes
         * only from the Text variant.
         */
        override fun toViewState(lastState: SignInViewState): SignInViewState = lastState.copy(
            formErrors = error as? ErrorMessageFromServer.FormErrors ?: ErrorMessageFromServer.FormErrors.empty(),
            isLoading = false,
            error = Text.String((error as? ErrorMessageFromServer.Text)?.message ?: "")
        )
    }

    class Error(val errorMessage: Text) : SignInViewResult() {
        override fun toViewState(lastState: SignInViewState): SignInViewState {
            return lastState.copy(
                formErrors = ErrorMessageFromServer.FormErrors.empty(),
                isLoading = false,
                error = errorMessage
            )
        }
    }
}
