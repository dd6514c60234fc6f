/*
 * Drives PlayerViewModel's controller on Robolectric's MediaPlayer. A file that exists is played,
 * seeked and paused while its MediaInfo is checked, and a missing file must load straight into an
 * error. Playback reaches Playing only as the main looper runs, so the test idles the looper while
 * it waits.
 */
package pl.norririo.library.audio_utils_library

import android.os.Looper
import java.io.File
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import pl.norririo.library.audio_utils_library.viewModel.PlayerControllers
import pl.norririo.library.audio_utils_library.viewModel.PlayerViewModel

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val application = RuntimeEnvironment.getApplication()

    init {
        // Robolectric's MediaPlayer plays any source as a minute of sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    @Test
    fun controllerPlaysSeeksAndPausesAFileReportingMediaInfo() {
        // The file only has to exist; the duration comes from the media info provider, not from
        // its bytes.
        val file = File(application.filesDir, "guide.mp3").apply { writeBytes(ByteArray(64)) }
        val controller = PlayerViewModel(application, PlayerControllers()).load(Audio.File(file))

        controller.play()
        // Polls at most 100 times, 10 ms apart, idling the main looper each time, until the
        // controller reports Playing: about a second in all.
        repeat(100) {
            if (controller.observeMediaInfo.value !is MediaInfo.Playing) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // maxTime is the 60000 ms given by the provider.
        assertEquals(60.seconds, (controller.observeMediaInfo.value as MediaInfo.Playing).maxTime)

        controller.seekTo(50)
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause()
        val paused = controller.observeMediaInfo.value as MediaInfo.Paused
        // seekTo(50) on a 60 s track is expected to land at 30 s, half of it, within half a
        // second.
        assertEquals(30.0, paused.currentTime.inWholeMilliseconds / 1000.0, 0.5)
        assertEquals(60.seconds, paused.maxTime)
    }

    @Test
    fun missingFileIsReportedAsError() {
        val controller = PlayerViewModel(application, PlayerControllers())
            .load(Audio.File(File(application.filesDir, "missing.mp3")))

        // Checked without idling the looper, so the error has to be set by the time load returns.
        assertTrue(controller.observeMediaInfo.value is MediaInfo.Error)
    }
}
