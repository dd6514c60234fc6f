/*
 * Wraps a push listener, forwarding each callback to it, and after registration or token refresh
 * subscribes the token to every default event that the event memory does not yet hold. Each
 * event's check, subscription and recording runs in its own coroutine on the given scope, so
 * callbacks return without waiting for the push manager.
 */
package pl.norririo.library.coroutinePushFcm.listener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushMessage

internal class InternalPushListener(
        private val listener: PushListener,
        private val defaultEvents: List<PushEvent>,
        private val eventMemory: PushEventMemory,
        private val coroutineScope: CoroutineScope
) : PushListener {

    override fun onTokenRefreshed(token: String, pushManager: PushManager) {
        listener.onTokenRefreshed(token, pushManager)
        subscribeToDefaultEvents(pushManager, token)
    }

    override fun onPushReceived(message: PushMessage) {
        listener.onPushReceived(message)
    }

    override fun onRegistered(token: String, pushManager: PushManager) {
        listener.onRegistered(token, pushManager)
        coroutineScope.launch {
            subscribeToDefaultEvents(pushManager, token)
        }
    }

    private fun subscribeToDefaultEvents(pushManager: PushManager, token: String) {
        defaultEvents.forEach { event -> subscribeToEvent(pushManager, event, token) }
    }

    private fun subscribeToEvent(pushManager: PushManager, event: PushEvent, token: String) {
        coroutineScope.launch {
            with(eventMemory) {
                // With three default events of which two are stored, only the third is subscribed;
                // stored ones are not sent again for a new token.
                if (!hasEvent(event)) {
                    try {
                        pushManager.subscribeToEvent(event, token)
                        // Recording after the subscribe call means memory only lists events whose
                        // subscription returned without throwing.
                        putEvent(event)
                    } catch (e: Exception) {
                        // ignored; the event is not stored, so it is tried again on the next token refresh or registration
                    }
                }
            }
        }
    }
}
