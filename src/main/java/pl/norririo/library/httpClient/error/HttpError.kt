package pl.norririo.library.httpClient.error

/**
 * Why an HTTP call failed. A client error (4xx) keeps the body that the server answered with.
 */
sealed class HttpError {
    open class Client(val code: Int, val body: String) : HttpError() {
        class Unauthorized(body: String) : Client(401, body)
        class Forbidden(body: String) : Client(403, body)
    }

    class Server(val code: Int) : HttpError()
    class Redirect(val code: Int) : HttpError()
    class Other(val code: Int) : HttpError()
    object Timeout : HttpError()
    object NoInternet : HttpError()
    class Unknown(val throwable: Throwable) : HttpError()
}
