/*
 * Checks how AudioFileLoader.loadAudio picks the source. A path whose file exists in the app's
 * files directory gives Audio.File. A web URL, and a local path with no file behind it, both give
 * Audio.Url of the same string.
 */
package pl.norririo.treespot.commonAudio

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.audio_utils_library.Audio

@RunWith(RobolectricTestRunner::class)
class AudioFileLoaderTest {

    @Test
    fun soundKeptOnTheDeviceIsPlayedFromItsFileOtherwiseStreamed() {
        // The 16 bytes only make the file exist on disk.
        val kept = File(RuntimeEnvironment.getApplication().filesDir, "sound.mp3").apply { writeBytes(ByteArray(16)) }

        assertEquals(Audio.File(kept), AudioFileLoader.loadAudio(kept.path))
        assertEquals(Audio.Url("http://127.0.0.1:1/sound.mp3"), AudioFileLoader.loadAudio("http://127.0.0.1:1/sound.mp3"))
        assertEquals(Audio.Url(kept.path + ".missing"), AudioFileLoader.loadAudio(kept.path + ".missing"))
    }
}
