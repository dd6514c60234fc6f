/*
 * Handles push events by turning each received message into a system notification through a
 * NotificationCreator on the application context; the registration and token-refresh callbacks do
 * nothing.
 */
package pl.norririo.treespot.ostrowwielkopolski.push

import android.content.Context
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushMessage

class AppPushListener : PushListener {
    override fun onPushReceived(message: PushMessage) {
        // A new creator is built for every message, so its launch intent and channel are prepared
        // again each time.
        NotificationCreator(TreespotApplication.application as Context).parsePushMessage(message)
    }

    override fun onRegistered(token: String, pushManager: PushManager) {
    }

    override fun onTokenRefreshed(token: String, pushManager: PushManager) {
    }
}
