/*
 * STAND-IN (not Firebase): Firebase Cloud Messaging needs Google Play services and Google's servers, which
 * a JVM test host doesn't have. This plain stand-in of the FCM classes that the app calls hands it a device
 * token: one made up on first use and kept for the process. Messages come in through FirebaseMessagingService.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val deviceToken = UUID.randomUUID().toString()

    val token: Task<String> get() = Tasks.forResult(deviceToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
