/*
 * Keeps the sound and follow-camera navigation toggles as booleans in a private SharedPreferences
 * file, as the Android implementation of UserNavigationPreferences. Each reader returns true when
 * nothing has been saved yet.
 */
package pl.norririo.library.navigationViewLibrary.preferences

import android.content.Context
import android.content.SharedPreferences

class AndroidUserNavigationPreferences(context: Context)
    : UserNavigationPreferences {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("user_navigation_preferences", Context.MODE_PRIVATE)

    private val SOUND_KEY = "user_navigation_preferences_sound_key"
    private val CAMERA_KEY = "user_navigation_preferences_camera_key"

    override fun isSoundEnabled(): Boolean = preferences.getBoolean(SOUND_KEY, true)

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * later read in the same process already sees the new value.
     */
    override fun changeSoundSettings(enabled: Boolean) {
        preferences.edit().putBoolean(SOUND_KEY, enabled).apply()
    }

    override fun isFollowNavigationCameraEnabled(): Boolean =
        preferences.getBoolean(CAMERA_KEY, true)

    override fun changeIsFollowNavigationCamera(followNavigation: Boolean) {
        preferences.edit().putBoolean(CAMERA_KEY, followNavigation).apply()
    }
}
