package pl.norririo.library.coroutinePush.listener

import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushMessage

/** The app's side of push: incoming messages and the device's registration with the push server. */
interface PushListener {
    fun onPushReceived(message: PushMessage)
    fun onRegistered(token: String, pushManager: PushManager)
    fun onTokenRefreshed(token: String, pushManager: PushManager)
}
