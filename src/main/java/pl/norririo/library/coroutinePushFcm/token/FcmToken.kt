/*
 * Suspends until Firebase Messaging reports the device's registration token, then wraps the
 * outcome: success gives Exists with the token, and failure gives Error with the task's exception,
 * or an IllegalStateException when the task carries none.
 */
package pl.norririo.library.coroutinePushFcm.token

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The device's Firebase Cloud Messaging token, or why there is none. */
sealed class FcmToken {
    class Exists(val value: String) : FcmToken()
    class Error(val throwable: Throwable) : FcmToken()

    companion object {
        /**
         * The listener's executor runs the callback directly on the thread that completes the
         * task, so the continuation resumes there with no extra dispatch.
         */
        suspend fun get(): FcmToken = suspendCancellableCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener({ it.run() }) { task ->
                continuation.resume(
                    if (task.isSuccessful) Exists(task.result)
                    else Error(task.exception ?: IllegalStateException("No FCM token"))
                )
            }
        }
    }
}
