/*
 * Persists the downloaded map version as an int in a named preferences store, with 0 as the
 * default.
 */
package pl.norririo.componentOfflineMap.downloader

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences

/**
 * Implementation of CurrentVersionRepository that uses SharedPreferences
 */
class SharedPreferencesVersionRepository(context: Context) :
    Preferences(NAME, context),
    CurrentVersionRepository {

    override var version: Int by IntPref(KEY, 0)

    /**
     * Changing either string points at a different store or key, so previously saved versions
     * would not be read.
     */
    private companion object {
        const val NAME = "vector_maps_version"
        const val KEY = "vector_maps_current_version"
    }
}
