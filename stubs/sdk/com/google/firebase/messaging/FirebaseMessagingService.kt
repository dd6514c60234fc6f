/*
 * STAND-IN (not Firebase): the base of the app's FCM service. Whoever delivers a message (a test here, FCM on
 * a phone) calls onMessageReceived on the service; onNewToken is called when the device gets a new token.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) = Unit

    open fun onMessageReceived(message: RemoteMessage) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}
