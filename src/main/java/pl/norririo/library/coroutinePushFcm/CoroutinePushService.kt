/*
 * Passes FCM's service callbacks on to CoroutinePush: new tokens go to its IO scope, and messages
 * are turned into a PushMessage and passed on directly.
 */
package pl.norririo.library.coroutinePushFcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.launch
import pl.norririo.library.coroutinePush.pushMessage.PushMessage

/** Receives FCM's new tokens and messages (declared in the manifest) and hands them to [CoroutinePush]. */
class CoroutinePushService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        // Launched in CoroutinePush's scope because handling the token suspends on network calls.
        CoroutinePush.scope.launch { CoroutinePush.onNewToken(token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // The notification part takes priority over the data for title and body; a body missing
        // from both becomes empty, while a missing title stays null.
        CoroutinePush.onPushReceived(
            PushMessage(
                title = message.notification?.title ?: data["title"],
                body = message.notification?.body ?: data["body"].orEmpty(),
                data = PushMessage.Data(type = data["type"], id = data["id"], url = data["url"]),
            )
        )
    }
}
