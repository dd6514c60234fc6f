/*
 * Joins the session counter with storage and networking to manage one review. A review is saved
 * before it is sent and removed when the server answers Success or BadRequest. On Failure it stays
 * stored, and the next applicationStarted sends it again instead of counting a session. The
 * remaining methods change the counter and disabled flag in response to the user.
 */
package pl.norririo.library.appReviewLibrary.review

import android.content.SharedPreferences
import kotlinx.coroutines.coroutineScope
import pl.norririo.library.appReviewLibrary.askForReview.AskForReview
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewLibrary.networking.AppReviewNetworking
import pl.norririo.library.appReviewLibrary.networking.Result
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage
import review.transferData.AppReview

class Review(
    sharedPreferences: SharedPreferences,
    happySessionConfig: HappySessionConfig,
    private val storage: AppReviewStorage,
    private val networking: AppReviewNetworking,
) {
    private val askForReview = AskForReview(sharedPreferences, happySessionConfig)

    val shouldAskForReview
        get() = askForReview.shouldAskForReview

    val sessionSnapshot
        get() = askForReview.createSnapshot()

    // A stored, unsent review is sent first; otherwise the session is counted.
    suspend fun applicationStarted() = coroutineScope {
        // If a review is pending, it is resent and this launch is not counted. The block returns
        // that Result, otherwise Unit.
        storage.get()?.let { review ->
            sendReview(review).also { println("App started result $it") }

        } ?: askForReview.applicationStarted()
    }

    suspend fun sendReview(appReview: AppReview): Result {
        // Disabling first means the user is not asked again whatever the network result.
        askForReview.disable()
        // Saving before the request keeps the review for a retry if sending fails.
        storage.save(appReview)
        return networking.sendReview(appReview).also { result ->
            when (result) {
                Result.Success -> storage.remove()
                Result.BadRequest -> storage.remove()
                // The stored copy stays for the retry at the next applicationStarted.
                Result.Failure -> Unit
            }
        }
    }

    fun askMeLaterIfNotDisabled() {
        // A disabled state, for example after sending or declining, is left as is, and the counter
        // is kept.
        if (!askForReview.isDisabled) {
            askForReview.resetCounter()
        }
    }

    fun enableAndAskMeLater() {
        // The flag is re-enabled and the counter reset, so the next prompt needs
        // happySession.count more completed sessions.
        askForReview.enable()
        askForReview.resetCounter()
    }

    fun dontAskMeMore() {
        askForReview.disable()
    }
}
