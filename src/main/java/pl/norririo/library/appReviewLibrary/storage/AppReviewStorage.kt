/*
 * Holds at most one unsent review, as JSON in shared preferences under one key, so saving a new
 * review replaces the old one.
 */
package pl.norririo.library.appReviewLibrary.storage

import android.content.SharedPreferences
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import review.transferData.AppReview

/** Keeps a review until the server has taken it. */
class AppReviewStorage(private val preferences: SharedPreferences) {

    /**
     * Gives null when nothing is stored; a stored string that does not decode as an AppReview
     * makes this throw.
     */
    fun get(): AppReview? = preferences.getString(KEY, null)?.let { Json.decodeFromString<AppReview>(it) }

    fun save(appReview: AppReview) = preferences.edit().putString(KEY, Json.encodeToString(appReview)).apply()

    fun remove() = preferences.edit().remove(KEY).apply()

    private companion object {
        const val KEY = "unsent_review"
    }
}
