/*
 * Sends account requests to the Treespot REST server as multipart forms and turns each reply into
 * a Result. Every request sets expectSuccess, so a failing status is thrown, caught by runCatching
 * and converted by mapCallError. Sign-in and sign-up then parse the body text into
 * TreespotUserData, while the password reset reports only the response status.
 */
package pl.norririo.treespot.featureUser.account.manager

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.httpClient.error.mapCallError

/**
 * Implements UserManager over the injected HttpClient and keeps no other state, so its calls need
 * no particular order.
 */
class HttpUserManager(
    val client: HttpClient
) : UserManager {
    override suspend fun signUp(
        login: String,
        password: String,
        repeatPassword: String,
        email: String
    ): Result<TreespotUserData, HttpError> {
        // Field names must match what the register endpoint reads; the repeated password is sent
        // under the name confirmPassword.
        val loginForm = formData {
            append("login", login)
            append("password", password)
            append("confirmPassword", repeatPassword)
            append("email", email)
        }
        return runCatching {
            client.post(TreespotApplication.baseUrl + "rest/user/register") {
                // Makes the client throw on a non-success status, so such replies reach the error
                // branch and never get to body parsing.
                expectSuccess = true
                setBody(MultiPartFormDataContent(loginForm))
            }.body<String>()
        }
            .mapError { it.mapCallError() }
            .andThen { body -> parseString(body).mapError { HttpError.Unknown(it) } }
    }

    /**
     * Errors go through mapCallError and then getErrorMessageFromServer, so callers get the
     * server's message type rather than HttpError.
     */
    override suspend fun forgotPassword(email: String): Result<Boolean, ErrorMessageFromServer> {
        val loginForm = formData {
            append("email", email)
        }
        return runCatching {
            client.post(TreespotApplication.baseUrl + "rest/user/forgot-password") {
                expectSuccess = true
                setBody(MultiPartFormDataContent(loginForm))
            }.body<HttpResponse>()
        }
            .mapError { it.mapCallError() }
            .map { httpResponse -> httpResponse.status.isSuccess() }
            .mapError { error ->
                error.getErrorMessageFromServer()
            }
    }

    /**
     * A null from fromString trips the !! and, like any thrown parse error, becomes an Err that
     * callers map to HttpError.Unknown.
     */
    private fun parseString(body: String): Result<TreespotUserData, Throwable> {
        return runCatching {
            TreespotUserData.fromString(body)!!
        }
    }

    /**
     * Same flow as signUp against the login endpoint: transport or status failures come from
     * mapCallError, an unparsable body becomes HttpError.Unknown.
     */
    override suspend fun signIn(
        login: String,
        password: String
    ): Result<TreespotUserData, HttpError> {
        val loginForm = formData {
            append("login", login)
            append("password", password)
        }
        return runCatching {
            client.post(TreespotApplication.baseUrl + "rest/user/login") {
                expectSuccess = true
                setBody(MultiPartFormDataContent(loginForm))
            }.body<String>()
        }
            .mapError { it.mapCallError() }
            .andThen { body -> parseString(body).mapError { HttpError.Unknown(it) } }
    }
}
