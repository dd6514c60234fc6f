package pl.norririo.library.coroutinePush.token

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences

/** The last token that the push server accepted ("" before the first registration). */
class PushTokenMemory(context: Context) : Preferences("push_token", context) {
    private var token: String? by StringPref("token", "")

    fun getPushToken(): String = token.orEmpty()

    fun savePushToken(value: String) {
        token = value
    }
}
