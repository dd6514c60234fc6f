/*
 * Declares the account operations: sign-in and sign-up yield TreespotUserData or an HttpError,
 * while a password reset yields a Boolean or the server's error message.
 */
package pl.norririo.treespot.featureUser.account.manager

import com.github.michaelbull.result.Result

import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.httpClient.error.HttpError

interface UserManager {

    suspend fun signIn(login: String, password: String): Result<TreespotUserData, HttpError>

    suspend fun signUp(
        login: String, password: String, repeatPassword: String, email: String
    ): Result<TreespotUserData, HttpError>

    suspend fun forgotPassword(email: String): Result<Boolean, ErrorMessageFromServer>

}
