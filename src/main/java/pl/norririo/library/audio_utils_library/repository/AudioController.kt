package pl.norririo.library.audio_utils_library.repository

import androidx.lifecycle.LiveData
import kotlin.time.Duration
import pl.norririo.library.audio_utils_library.MediaAction
import pl.norririo.library.audio_utils_library.MediaInfo

/** Controls of one audio: actions go to the player, the player reports [MediaInfo] back. */
interface AudioController {
    val observeActions: LiveData<MediaAction?>
    val observeMediaInfo: LiveData<MediaInfo>

    fun play()
    fun pause()
    fun stop()
    fun rewind(duration: Duration)
    fun forward(duration: Duration)
    fun seekTo(percent: Int)
    fun setMediaInfo(mediaInfo: MediaInfo)
    fun close()
}
