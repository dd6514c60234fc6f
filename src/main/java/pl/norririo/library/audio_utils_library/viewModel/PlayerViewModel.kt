/*
 * Wraps one ExoPlayer in a ViewModel that is also its own LifecycleOwner, so LiveData from an
 * AudioController can be observed without a UI. load asks PlayerControllers for a box for the
 * audio, sets the media source, attaches analytics listeners and prepares; only a New box also
 * routes the controller's actions to play, pause, stop and the seek methods. Player changes come
 * back through updateState, which publishes Playing, Paused or Stopped MediaInfo to the
 * controller. Audio focus is requested on play and abandoned on pause and stop, only on API 26 and
 * above. onCleared destroys the lifecycle and releases the controller, the box and the player.
 */
package pl.norririo.library.audio_utils_library.viewModel

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.audio_utils_library.Audio
import pl.norririo.library.audio_utils_library.MediaAction
import pl.norririo.library.audio_utils_library.MediaInfo
import pl.norririo.library.audio_utils_library.repository.AudioController
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull

class PlayerViewModel(application: Application, private val playerControllers: PlayerControllers) :
    AndroidViewModel(application), LifecycleOwner {
    /**
     * Set by load and read in onCleared to hand the box back through playerControllers.release.
     */
    private var audio: Audio? = null
    var audioController: AudioController? = null
        private set
    private var timeLineJob: Job? = null
    /**
     * First accessed in init; LazyThreadSafetyMode.NONE adds no locking, so access must stay on
     * one thread.
     */
    private val lifeRegistry: LifecycleRegistry by lazy(LazyThreadSafetyMode.NONE) {
        LifecycleRegistry(this)
    }
    private val player = SimpleExoPlayer.Builder(application).build()
    /**
     * The safe cast leaves this null if the service is not an AudioManager, and the focus calls
     * then do nothing.
     */
    private val audioManager: AudioManager? =
        application.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    /**
     * Built only on API 26 and above; below that it stays null, so requestAudioFocus and
     * abandonAudioFocus are no-ops.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    init {
        // Moving straight to STARTED makes LiveData observers bound to this owner active, since
        // LiveData delivers values only to owners that are at least STARTED.
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Delayed focus gain is accepted, so focus may arrive later through the listener as
            // AUDIOFOCUS_GAIN.
            audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                    audioAttributes
                ).setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener { focusChange ->
                        when (focusChange) {
                            // Ducking loss is not matched here, so playback continues at full
                            // volume in that case.
                            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> player.pause()
                            // Resumes by calling player.play directly, bypassing play() and its
                            // prepare and focus request.
                            AudioManager.AUDIOFOCUS_GAIN -> player.play()
                        }
                    }.build()
        }
    }

    override fun getLifecycle() = lifeRegistry

    override fun onCleared() {
        // ON_DESTROY removes the LiveData observers registered with this owner before the player
        // is torn down.
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        audioController?.close()
        // stop() still uses the player, so it must run before player.release.
        stop()
        timeLineJob?.cancel()
        audio?.let { audio -> playerControllers.release(audio) }
        player.release()
        super.onCleared()
    }

    /**
     * Returns the box's controller and remembers it and the audio for onCleared; load can be
     * called again, and each call adds a further analytics listener to the same player.
     */
    fun load(audio: Audio): AudioController {
        val box = playerControllers.get(audio)
        val audioController = box.audioController
        when (box) {
            is AudioControllerBox.New<*> -> this@PlayerViewModel.doIfNew(audio, audioController)
            is AudioControllerBox.Old<*> -> {
                // A failing media source is reported as MediaInfo.Error, but the listener is still
                // added and prepare still runs.
                try {
                    val mediaSource = audio.getMediaSource(getApplication())
                    player.setMediaSource(mediaSource)
                } catch (throwable: Throwable) {
                    audioController.setMediaInfo(MediaInfo.Error(throwable))
                }
                player.addAnalyticsListener(object : AnalyticsListener {
                    override fun onPlayWhenReadyChanged(
                        eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int
                    ) {
                        super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason)
                        this@PlayerViewModel.updateState(audioController)
                    }

                    override fun onPlaybackStateChanged(
                        eventTime: AnalyticsListener.EventTime, state: Int
                    ) {
                        super.onPlaybackStateChanged(eventTime, state)
                        this@PlayerViewModel.updateState(audioController)
                    }
                })
                player.prepare()
            }
        }
        this@PlayerViewModel.audio = audio
        this@PlayerViewModel.audioController = audioController
        return audioController
    }

    private fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { focusRequest -> audioManager?.requestAudioFocus(focusRequest) }
        }
    }

    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { focusRequest ->
                audioManager?.abandonAudioFocusRequest(focusRequest)
            }
        }
    }

    private fun doIfNew(audio: Audio, audioController: AudioController) {
        try {
            val mediaSource = audio.getMediaSource(getApplication())
            player.setMediaSource(mediaSource)
        } catch (throwable: Throwable) {
            audioController.setMediaInfo(MediaInfo.Error(throwable))
        }
        // Actions reach the player only while this owner is STARTED; actions not listed fall
        // through to Unit.
        audioController.observeActions.observeSkipNull(this) { mediaAction ->
            when (mediaAction) {
                is MediaAction.PLAY -> play()
                is MediaAction.PAUSE -> pause()
                is MediaAction.STOP -> stop()
                is MediaAction.REWIND -> seekBackward(mediaAction.duration)
                is MediaAction.FORWARD -> seekForward(mediaAction.duration)
                is MediaAction.SEEK_TO -> seekTo(mediaAction.percent)
                else -> Unit
            }
        }
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayWhenReadyChanged(
                eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int
            ) {
                super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason)
                this@PlayerViewModel.updateState(audioController)
            }

            override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
                super.onPlaybackStateChanged(eventTime, state)
                this@PlayerViewModel.updateState(audioController)
            }
        })
        player.prepare()
    }

    /**
     * For example, with playWhenReady true and the player buffering, neither of the first two
     * cases matches, so the else case cancels the timer and publishes Paused with the current
     * position.
     */
    private fun updateState(audioController: AudioController) {
        val playbackState = player.playbackState
        when {
            (player.playWhenReady && playbackState == Player.STATE_READY) -> {
                // Cancelling first keeps a single timer running when READY is reported again.
                timeLineJob?.cancel()
                // Publish the playback position once per second while playing
                timeLineJob = GlobalScope.launch(Dispatchers.IO) {
                    while (true) {
                        // Each publish switches to Main, while the wait between publishes stays on
                        // IO.
                        withContext(Dispatchers.Main) {
                            audioController.setMediaInfo(
                                MediaInfo.Playing(
                                    currentTime = getCurrentTime(), maxTime = getTotalTime()
                                )
                            )
                        }
                        // delay is the suspension point where cancel of timeLineJob takes effect;
                        // the loop has no other exit.
                        delay(1000)
                    }
                }
            }
            (player.playWhenReady && (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE)) -> {
                // Ended or idle while still wanting to play is reported as Stopped, and stop()
                // rewinds to the start.
                timeLineJob?.cancel()
                audioController.setMediaInfo(MediaInfo.Stopped)
                stop()
            }
            else -> {
                // Covers playWhenReady false in any state and any state other than READY, ENDED or
                // IDLE, such as buffering.
                timeLineJob?.cancel()
                val currentTime = getCurrentTime()
                val totalTime = getTotalTime()
                audioController.setMediaInfo(
                    MediaInfo.Paused(
                        currentTime = currentTime, maxTime = totalTime
                    )
                )
            }
        }
    }

    fun play() {
        requestAudioFocus()
        // prepare is needed because stop() leaves the player idle, and an idle player does not
        // play until prepared again.
        player.prepare()
        player.play()
    }

    fun pause() {
        abandonAudioFocus()
        player.pause()
    }

    fun stop() {
        abandonAudioFocus()
        // Seeking to 0 before stopping makes the next play start from the beginning.
        player.seekTo(0L)
        player.stop()
    }

    private fun getCurrentTime() = player.currentPosition.milliseconds

    private fun getTotalTime() = player.duration.milliseconds

    /**
     * For example, at 12 s with the default 5 s this seeks to 17000 ms.
     */
    fun seekForward(duration: Duration = 5.seconds) {
        val currentTime = getCurrentTime()
        val seekTime = (currentTime + duration)
        player.seekTo(seekTime.inWholeMilliseconds)
    }

    fun seekBackward(duration: Duration = 5.seconds) {
        val currentTime = getCurrentTime()
        // No lower bound is applied here: at 3 s with the default 5 s, -2000 ms is passed to
        // seekTo.
        val seekTime = (currentTime - duration)
        player.seekTo(seekTime.inWholeMilliseconds)
    }

    fun seekTo(percent: Int) {
        val totalTimeMs = getTotalTime().inWholeMilliseconds
        // For example, a 200000 ms track at 25 percent gives 200000 × 0.25 = 50000 ms; percent is
        // not clamped to 0–100.
        val targetTimeMs = (totalTimeMs * (percent.toDouble() / 100.0)).toLong()
        player.seekTo(targetTimeMs)
    }
}
