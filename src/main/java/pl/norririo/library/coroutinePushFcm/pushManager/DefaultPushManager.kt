/*
 * Keeps a local record of subscribed push events in step with a push server reached through
 * PushNetworking. Subscribe and unsubscribe calls change pushEventMemory only to match the
 * server's answer, while eventsToRefreshMemory holds events still waiting to be resent. After a
 * successful register, each stored event is copied into that pending list and resent. A successful
 * refreshToken ping resends whatever is still pending.
 */
package pl.norririo.library.coroutinePushFcm.pushManager

import java.util.Locale
import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking
import pl.norririo.library.coroutinePush.pushManager.PushManager

open class DefaultPushManager(
    val pushNetworking: PushNetworking,
    val pushEventMemory: PushEventMemory,
    val eventsToRefreshMemory: PushEventMemory
): PushManager {

    override suspend fun getSubscribedEvents(): List<PushEvent> {
        return pushEventMemory.getEvents()
    }

    override suspend fun refreshToken(token: String, locale: Locale): PushApiResponse {
        val apiResponse = pushNetworking.ping(token, locale.language)
        if(apiResponse.isSuccess()){
            refreshEvents(token)
        }
        return apiResponse
    }

    // Re-subscribes every pending event and drops the ones that succeeded from the pending list
    private suspend fun refreshEvents(token: String) {
        // All pending events are resubscribed with force before any is removed, so a failed resend
        // stays listed for the next ping or register.
        eventsToRefreshMemory.getEvents().map { pushEvent ->
            subscribeToEvent(pushEvent, token, true) to pushEvent
        }.forEach { pair ->
            if(pair.first == EventSubscribeResult.Success){
                eventsToRefreshMemory.removeEvent(pair.second)
            }
        }
    }

    override suspend fun register(token: String, locale: Locale): PushApiResponse {
        val apiResponse = pushNetworking.register(token, locale.language)
        if (apiResponse.isSuccess()) {
            pushEventMemory.getEvents().forEach { event ->
                eventsToRefreshMemory.putEvent(event)
            }
            refreshEvents(token)
        }
        return apiResponse
    }

    override suspend fun subscribeToEvent(pushEvent: PushEvent, token: String, force: Boolean): EventSubscribeResult {
        // Force skips this check, so a resend reaches the server even when the event is already
        // stored.
        if(pushEventMemory.hasEvent(pushEvent) && !force) {
            return EventSubscribeResult.NotNeeded
        }
        val response = pushNetworking.subscribe(token, pushEvent.value)
        if(response == PushApiResponse.Success){
            pushEventMemory.putEvent(pushEvent)
        } else {
            // Any non-success answer drops the event, so getSubscribedEvents no longer reports it.
            pushEventMemory.removeEvent(pushEvent)
        }
        return EventSubscribeResult.fromPushApiResponse(response)
    }

    override suspend fun unsubscribeEvent(
        pushEvent: PushEvent,
        token: String
    ): PushApiResponse {
        val response = pushNetworking.unsubscribe(token, pushEvent.value)
        // On any other answer the event stays stored as subscribed.
        if(response == PushApiResponse.Success){
            pushEventMemory.removeEvent(pushEvent)
        }
        return response
    }

}
