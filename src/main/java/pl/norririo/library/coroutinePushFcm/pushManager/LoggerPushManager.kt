/*
 * Wraps DefaultPushManager so each network-facing operation logs its outcome through pushLogger
 * without changing it. Each override awaits the parent call and inspects the result inside also.
 * It logs a success message, the throwable of a Failure, or an exception built from a
 * ServerError's error body, then hands the same result back. ListenerPushManager calls these
 * through super, so this logging runs before its own callbacks.
 */
package pl.norririo.library.coroutinePushFcm.pushManager

import java.util.Locale

import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.logger.exception.EventSubscribeException
import pl.norririo.library.coroutinePush.logger.exception.EventUnSubscribeException
import pl.norririo.library.coroutinePush.logger.exception.RegisterException
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking

open class LoggerPushManager(
    val pushLogger: PushLogger,
    pushNetworking: PushNetworking,
    pushEventMemory: PushEventMemory,
    pushEventToRefreshMemory: PushEventMemory
) : DefaultPushManager(pushNetworking, pushEventMemory, pushEventToRefreshMemory) {
    /**
     * Success is compared by equality, while Failure and ServerError are checked by type because
     * they carry data. A result matching none of the three is returned without any log.
     */
    override suspend fun register(token: String, locale: Locale): PushApiResponse {
        return super.register(token, locale).also {
            if (it == PushApiResponse.Success) {
                pushLogger.logSubscriberRegistered(token)
            } else if (it is PushApiResponse.Failure) {
                pushLogger.logError(it.throwable)
            } else if (it is PushApiResponse.ServerError) {
                pushLogger.logError(RegisterException(token, it.errorBody))
            }
        }
    }

    override suspend fun refreshToken(token: String, locale: Locale): PushApiResponse {
        return super.refreshToken(token, locale).also {
            if (it == PushApiResponse.Success) {
                pushLogger.logTokenRefreshed(token)
            } else if (it is PushApiResponse.Failure) {
                pushLogger.logError(it.throwable)
            } else if (it is PushApiResponse.ServerError) {
                // A refresh server error is wrapped in the same RegisterException used for
                // registration, carrying the token and the error body.
                pushLogger.logError(RegisterException(token, it.errorBody))
            }
        }
    }

    /**
     * Pass-through with no logging, so reading subscriptions leaves no log entry.
     */
    override suspend fun getSubscribedEvents(): List<PushEvent> {
        return super.getSubscribedEvents()
    }

    override suspend fun subscribeToEvent(
        pushEvent: PushEvent,
        token: String,
        force: Boolean
    ): EventSubscribeResult {
        return super.subscribeToEvent(pushEvent, token, force).also {
            if (it == EventSubscribeResult.Success) {
                pushLogger.logEventSubscribed(pushEvent, force)
            } else if (it is EventSubscribeResult.Failure) {
                pushLogger.logError(it.throwable)
            } else if (it is EventSubscribeResult.ServerError) {
                pushLogger.logError(EventSubscribeException(pushEvent, it.errorBody))
            } else if (it == EventSubscribeResult.NotNeeded) {
                pushLogger.logEventAlreadySubscribed(pushEvent)
            }
        }
    }

    override suspend fun unsubscribeEvent(
        pushEvent: PushEvent,
        token: String
    ): PushApiResponse {
        return super.unsubscribeEvent(pushEvent, token).also {
            if (it == PushApiResponse.Success) {
                pushLogger.logEventUnsubscribed(pushEvent)
            } else if (it is PushApiResponse.Failure) {
                pushLogger.logError(it.throwable)
            } else if (it is PushApiResponse.ServerError) {
                // Unsubscribe server errors use EventUnSubscribeException built from the event,
                // not the token, unlike register and refresh.
                pushLogger.logError(EventUnSubscribeException(pushEvent, it.errorBody))
            }
        }
    }
}
