/*
 * Declares how the device registers its push token, refreshes it, and subscribes to or
 * unsubscribes from events; only subscribing has its own result type, which can also say that no
 * request was needed.
 */
package pl.norririo.library.coroutinePush.pushManager

import java.util.Locale
import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.networking.PushApiResponse

/** The device's registration and event subscriptions on the push server. */
interface PushManager {
    suspend fun getSubscribedEvents(): List<PushEvent>
    suspend fun register(token: String, locale: Locale): PushApiResponse
    suspend fun refreshToken(token: String, locale: Locale): PushApiResponse
    /**
     * force defaults to false, so callers can leave it out.
     */
    suspend fun subscribeToEvent(pushEvent: PushEvent, token: String, force: Boolean = false): EventSubscribeResult
    suspend fun unsubscribeEvent(pushEvent: PushEvent, token: String): PushApiResponse
}
