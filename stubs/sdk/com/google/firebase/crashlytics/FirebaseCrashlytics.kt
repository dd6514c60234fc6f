/*
 * A plain stand-in of Firebase Crashlytics (firebase-crashlytics is not served at the versions tried, and it
 * reports crashes to Google's servers): the app only switches its collection on or off, which it keeps.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var collectionEnabled: Boolean = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
