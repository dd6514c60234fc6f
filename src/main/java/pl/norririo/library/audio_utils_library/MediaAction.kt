package pl.norririo.library.audio_utils_library

import kotlin.time.Duration

/** What the user asks the player to do. */
sealed class MediaAction {
    object PLAY : MediaAction()
    object PAUSE : MediaAction()
    object STOP : MediaAction()
    class REWIND(val duration: Duration) : MediaAction()
    class FORWARD(val duration: Duration) : MediaAction()
    class SEEK_TO(val percent: Int) : MediaAction()
}
