/*
 * Turns control calls into a LiveData stream of MediaAction for the player to observe, and passes
 * what the player reports back out through a second LiveData.
 */
package pl.norririo.library.audio_utils_library.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.time.Duration
import pl.norririo.library.audio_utils_library.MediaAction
import pl.norririo.library.audio_utils_library.MediaInfo

/** [AudioController] on LiveData; [onPlay] pauses the other audios before this one plays. */
class AndroidAudioController(private val onPlay: (AndroidAudioController) -> Unit) : AudioController {
    /**
     * Setting value on LiveData must happen on the main thread, so every method below must be
     * called there.
     */
    private val actions = MutableLiveData<MediaAction?>()
    private val mediaInfo = MutableLiveData<MediaInfo>()

    override val observeActions: LiveData<MediaAction?> = actions
    override val observeMediaInfo: LiveData<MediaInfo> = mediaInfo

    override fun play() {
        // Runs before PLAY is posted, so the other audios are paused before this one starts.
        onPlay(this)
        actions.value = MediaAction.PLAY
    }

    override fun pause() {
        actions.value = MediaAction.PAUSE
    }

    override fun stop() {
        actions.value = MediaAction.STOP
    }

    override fun rewind(duration: Duration) {
        actions.value = MediaAction.REWIND(duration)
    }

    override fun forward(duration: Duration) {
        actions.value = MediaAction.FORWARD(duration)
    }

    /**
     * The percent is passed on with no range check here.
     */
    override fun seekTo(percent: Int) {
        actions.value = MediaAction.SEEK_TO(percent)
    }

    override fun setMediaInfo(mediaInfo: MediaInfo) {
        this.mediaInfo.value = mediaInfo
    }

    override fun close() {
        // Clears the last action to null, so an observer that attaches later does not receive an
        // old command.
        actions.value = null
    }
}
