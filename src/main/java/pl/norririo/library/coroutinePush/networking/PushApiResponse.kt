package pl.norririo.library.coroutinePush.networking

sealed class PushApiResponse {
    object Success : PushApiResponse()

    /** The server could not be reached. */
    class Failure(val throwable: Throwable) : PushApiResponse()

    /** The server answered with an error. */
    class ServerError(val errorBody: String) : PushApiResponse()

    fun isSuccess() = this == Success
}
