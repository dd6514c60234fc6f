package pl.norririo.treespot.commonAudio

import java.io.File
import pl.norririo.library.audio_utils_library.Audio

/** The audio of an item's sound: its file where it is kept on the device, else streamed from its address. */
object AudioFileLoader {

    /**
     * An address with a scheme is always streamed; a plain path is streamed only when its file is
     * not valid.
     */
    fun loadAudio(url: String): Audio =
        Audio.File(url).takeIf { !url.contains("://") && it.isValid() } ?: Audio.Url(url)
}
