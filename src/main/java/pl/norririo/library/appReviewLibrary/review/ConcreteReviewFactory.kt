/*
 * Gives callers a ReviewFactory that builds each Review from the same preferences, happy-session
 * settings, storage and networking it was constructed with.
 */
package pl.norririo.library.appReviewLibrary.review

import android.content.SharedPreferences
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewLibrary.networking.AppReviewNetworking
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage

class ConcreteReviewFactory(
    private val sharedPreferences: SharedPreferences,
    private val happySessionConfig: HappySessionConfig,
    private val storage: AppReviewStorage,
    private val networking: AppReviewNetworking,
) : ReviewFactory {
    /**
     * Makes a new Review on every call, and every Review made this way shares these same four
     * objects.
     */
    override fun create() = Review(sharedPreferences, happySessionConfig, storage, networking)
}
