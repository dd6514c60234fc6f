/*
 * Stores the Wi-Fi-only synchronisation flag under one key in a private preferences file.
 */
package pl.norririo.framework.core_treespot_framework.settings.cache

import android.content.Context

// The user's synchronisation choices, kept in the app's preferences.
class SynchronizationPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("synchronization_preferences", Context.MODE_PRIVATE)

    /**
     * False until the user sets it, so synchronising over any network is the default.
     */
    fun synchronizeOverWifiOnly(): Boolean = preferences.getBoolean(OVER_WIFI_ONLY, false)

    fun putSynchronizeOverWifi(overWifiOnly: Boolean) {
        // apply writes to disk in the background; the new value can be read at once.
        preferences.edit().putBoolean(OVER_WIFI_ONLY, overWifiOnly).apply()
    }

    private companion object {
        const val OVER_WIFI_ONLY = "synchronize_over_wifi_only"
    }
}
