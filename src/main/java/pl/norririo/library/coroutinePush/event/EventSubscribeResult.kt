/*
 * The result of subscribing to a push event: the three outcomes of PushApiResponse, plus
 * NotNeeded.
 */
package pl.norririo.library.coroutinePush.event

import pl.norririo.library.coroutinePush.networking.PushApiResponse

sealed class EventSubscribeResult {
    object Success : EventSubscribeResult()

    /** The event was already subscribed, so the server was not asked. */
    object NotNeeded : EventSubscribeResult()
    class Failure(val throwable: Throwable) : EventSubscribeResult()
    class ServerError(val errorBody: String) : EventSubscribeResult()

    companion object {
        /**
         * Maps each response to the result of the same kind; NotNeeded is never produced here.
         */
        fun fromPushApiResponse(response: PushApiResponse): EventSubscribeResult = when (response) {
            PushApiResponse.Success -> Success
            is PushApiResponse.Failure -> Failure(response.throwable)
            is PushApiResponse.ServerError -> ServerError(response.errorBody)
        }
    }
}
