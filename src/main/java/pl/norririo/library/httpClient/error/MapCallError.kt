package pl.norririo.library.httpClient.error

import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import java.io.IOException

/**
 * Maps what an HTTP call threw (ktor's response exceptions with `expectSuccess`, time-outs and
 * connection failures) to an [HttpError].
 */
fun Throwable.mapCallError(): HttpError = when (this) {
    is ClientRequestException -> when (response.status.value) {
        401 -> HttpError.Client.Unauthorized(responseText())
        403 -> HttpError.Client.Forbidden(responseText())
        else -> HttpError.Client(response.status.value, responseText())
    }
    is ServerResponseException -> HttpError.Server(response.status.value)
    is RedirectResponseException -> HttpError.Redirect(response.status.value)
    is ResponseException -> HttpError.Other(response.status.value)
    is HttpRequestTimeoutException, is ConnectTimeoutException, is SocketTimeoutException -> HttpError.Timeout
    is IOException -> HttpError.NoInternet
    else -> HttpError.Unknown(this)
}

// ktor keeps the body that it read only in the exception's message: ... Text: "<body>"
private fun ResponseException.responseText(): String =
    message.orEmpty().substringAfter("Text: \"", "").removeSuffix("\"")
