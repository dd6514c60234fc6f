/*
 * Logs push events at info level and errors at error level; every method is open, so a subclass
 * can change where each message goes.
 */
package pl.norririo.library.coroutinePush.logger

import android.util.Log
import pl.norririo.library.coroutinePush.event.PushEvent

/** Writes what happens between the device and the push server to the Android log under [tag]. */
open class PushLogger(private val tag: String = "CoroutinePush") {
    open fun logSubscriberRegistered(token: String) {
        Log.i(tag, "Registered with token $token")
    }

    open fun logTokenRefreshed(token: String) {
        Log.i(tag, "Token refreshed: $token")
    }

    open fun logEventSubscribed(pushEvent: PushEvent, force: Boolean) {
        // With force set to true, the message ends with " (forced)".
        Log.i(tag, "Subscribed to ${pushEvent.value}" + if (force) " (forced)" else "")
    }

    open fun logEventAlreadySubscribed(pushEvent: PushEvent) {
        Log.i(tag, "Already subscribed to ${pushEvent.value}")
    }

    open fun logEventUnsubscribed(pushEvent: PushEvent) {
        Log.i(tag, "Unsubscribed from ${pushEvent.value}")
    }

    open fun logError(throwable: Throwable) {
        // The message may be null; the stack trace is still logged.
        Log.e(tag, throwable.message, throwable)
    }
}
