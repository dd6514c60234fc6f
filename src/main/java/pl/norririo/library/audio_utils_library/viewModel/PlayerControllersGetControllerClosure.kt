/*
 * Holds the PlayerControllers and, as the onPlay function of an AndroidAudioController, asks it to
 * stop the other controllers.
 */
package pl.norririo.library.audio_utils_library.viewModel

import pl.norririo.library.audio_utils_library.repository.AndroidAudioController

/** Pauses the other audios when [AndroidAudioController] starts playing. */
internal class PlayerControllersGetControllerClosure(
    private val playerControllers: PlayerControllers
) : (AndroidAudioController) -> Unit {
    /**
     * Called from play() before PLAY is set, with the controller that is about to play.
     */
    override fun invoke(controller: AndroidAudioController) = playerControllers.stopOtherControllers(controller)
}
