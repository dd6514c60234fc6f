/*
 * Decides when to ask for an app review by counting app sessions that last the configured time.
 * The count and a disabled flag are kept in SharedPreferences through the Preferences delegates,
 * so they survive restarts. A review is due once the flag is off and the count reaches
 * happySession.count. The caller runs applicationStarted on each launch, then uses disable, enable
 * and resetCounter to react to the user.
 */
package pl.norririo.library.appReviewLibrary.askForReview

import android.content.SharedPreferences
import kotlinx.coroutines.delay
import pl.norririo.library.android_shared_preferences_library.Preferences
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig

class AskForReview(
    sharedPreferences: SharedPreferences,
    val happySession: HappySessionConfig,
) :
    Preferences(sharedPreferences) {

    /**
     * Persisted count of sessions that reached the configured duration; only applicationStarted
     * raises it and only resetCounter lowers it.
     */
    private var sessionWithoutErrorCount by IntPref("session_without_error", 0)
    var isDisabled by BoolPref("is_disabled", false)
        private set

    val shouldAskForReview
        get() = println("Is disabled $isDisabled. Sess $sessionWithoutErrorCount. Needed ${happySession.count}").let {
            // With happySession.count = 3, this turns true on the third completed session and
            // stays true until resetCounter or disable.
            isDisabled.not() && sessionWithoutErrorCount >= happySession.count
        }

    // A session counts only after it has lasted the configured time.
    suspend fun applicationStarted() {
        // runCatching also catches the cancellation thrown out of delay, so a session cut short
        // skips the increment and only prints the stack trace.
        runCatching {
            println("app started")
            delay(happySession.time.inWholeMilliseconds)
            // The increment reads the stored value and writes it back through the preference
            // delegate.
            sessionWithoutErrorCount.let { old ->
                sessionWithoutErrorCount++
                println("session count before $old ++ $sessionWithoutErrorCount")
            }
        }
            .onFailure { it.printStackTrace() }
    }

    fun disable() {
        isDisabled = true
    }

    fun resetCounter() {
        sessionWithoutErrorCount = 0
    }

    fun enable() {
        isDisabled = false
    }

    fun createSnapshot(): SessionSnapshot = SessionSnapshot(
        sessionWithoutErrorCount,
        happySession.count,
        isDisabled,
    )
}
