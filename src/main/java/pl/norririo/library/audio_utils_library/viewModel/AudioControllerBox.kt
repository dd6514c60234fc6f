package pl.norririo.library.audio_utils_library.viewModel

import pl.norririo.library.audio_utils_library.repository.AudioController

/** A controller handed out by [PlayerControllers]: [New] was made for this call, [Old] was shared. */
sealed class AudioControllerBox {
    abstract val audioController: AudioController

    class New<T : AudioController>(override val audioController: T) : AudioControllerBox()
    class Old<T : AudioController>(override val audioController: T) : AudioControllerBox()
}
