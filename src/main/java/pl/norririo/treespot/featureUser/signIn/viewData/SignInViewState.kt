/*
 * Immutable sign-in screen state whose defaults mean no form errors, not loading and no error.
 */
package pl.norririo.treespot.featureUser.signIn.viewData

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer

data class SignInViewState(
    val formErrors: ErrorMessageFromServer.FormErrors = ErrorMessageFromServer.FormErrors.empty(),
    val isLoading: Boolean = false,
    val error: Text? = null
)
