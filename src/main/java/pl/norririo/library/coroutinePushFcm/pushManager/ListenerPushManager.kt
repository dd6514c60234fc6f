/*
 * Adds listener callbacks on top of the logging push manager. register and refreshToken first run
 * the inherited logic, which makes the call and logs its outcome. They then notify pushListener
 * only on success and return the result unchanged.
 */
package pl.norririo.library.coroutinePushFcm.pushManager

import java.util.Locale

import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking
import pl.norririo.library.coroutinePush.pushManager.PushManager

class ListenerPushManager(
    private val pushListener: PushListener,
    pushLogger: PushLogger,
    pushNetworking: PushNetworking,
    pushEventMemory: PushEventMemory,
    pushEventToRefreshMemory: PushEventMemory
) : LoggerPushManager(pushLogger, pushNetworking, pushEventMemory, pushEventToRefreshMemory) {
    override suspend fun register(token: String, locale: Locale): PushApiResponse {
        val registerResult = super.register(token, locale)
        if (registerResult is PushApiResponse.Success) {
            // Runs only after the parent has logged the result. Every non-Success response is
            // returned with no callback. The manager passes itself to the listener as a
            // PushManager.
            pushListener.onRegistered(token, this as PushManager)
        }
        return registerResult
    }

    override suspend fun refreshToken(token: String, locale: Locale): PushApiResponse {
        val refreshTokenResult = super.refreshToken(token, locale)
        if (refreshTokenResult is PushApiResponse.Success) {
            // Same pattern as register: the listener is told about a refresh only when it
            // succeeds, and only after the parent's logging.
            pushListener.onTokenRefreshed(token, this as PushManager)
        }
        return refreshTokenResult
    }


}
