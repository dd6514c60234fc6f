/*
 * Turns each sign-up outcome into a new SignUpViewState by copying the previous state, so any
 * field a result does not set carries over unchanged. LoadingStarted only raises isLoading. Error,
 * ErrorFromServer and Logged each clear isLoading and replace both the form errors and the error
 * text. The caller passes in the last state and keeps the returned one.
 */
package pl.norririo.treespot.featureUser.signUp.viewData

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.architecture.result.ViewResult

sealed class SignUpViewResult: ViewResult<SignUpViewState> {

    object LoadingStarted: SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState): SignUpViewState {
            return lastState.copy(
                isLoading = true
            )
        }
    }

    class Error(val errorMessage: Text): SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState): SignUpViewState {
            return lastState.copy(
                formErrors = ErrorMessageFromServer.FormErrors.empty(),
                isLoading = false,
                error = errorMessage
            )
        }
    }

    class ErrorFromServer(val error: ErrorMessageFromServer?): SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState): SignUpViewState {
            return lastState.copy(
                formErrors = error as? ErrorMessageFromServer.FormErrors
                    ?: ErrorMessageFromServer.FormErrors.empty(),
                isLoading = false,
                error = Text.String((error as? ErrorMessageFromServer.Text)?.message ?: "")
            )
        }
    }

    object Logged: SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState): SignUpViewState {
            return lastState.copy(
                formErrors = ErrorMessageFromServer.FormErrors.empty(),
                isLoading = false,
                error = null
            )
        }
    }

}
