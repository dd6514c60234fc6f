/*
 * STAND-IN (not Firebase): a message as FCM delivers it: its data pairs and the notification's title and body.
 */
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
