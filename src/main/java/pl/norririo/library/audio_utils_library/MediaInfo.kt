/*
 * The states an audio player reports: playing or paused with its position and length, stopped, or
 * failed with a throwable.
 */
package pl.norririo.library.audio_utils_library

import kotlin.time.Duration

/** What the player reports. */
sealed class MediaInfo {
    data class Playing(val currentTime: Duration, val maxTime: Duration) : MediaInfo()
    data class Paused(val currentTime: Duration, val maxTime: Duration) : MediaInfo()
    object Stopped : MediaInfo()
    data class Error(val throwable: Throwable) : MediaInfo()
}
