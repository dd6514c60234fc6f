/*
 * Keeps one audio controller per Audio together with a usage count. Repeated get calls share a
 * controller, and release stops and drops it only when the last holder lets go. Each get should be
 * paired with one release.
 */
package pl.norririo.library.audio_utils_library.viewModel

import pl.norririo.library.audio_utils_library.Audio
import pl.norririo.library.audio_utils_library.repository.AndroidAudioController
import pl.norririo.library.audio_utils_library.repository.AudioController

class PlayerControllers {
    private val controllers: MutableMap<Audio, AudioController> = hashMapOf()
    private val activeControllers = hashMapOf<Audio, Int>()

    lateinit var current: AudioController

    /**
     * Pauses every stored controller except the given one, compared by !=.
     */
    internal fun stopOtherControllers(controllerRepository: AndroidAudioController) {
        controllers
            .filter { it.value != controllerRepository }
            .forEach { it.value.pause() }
    }

    /**
     * Example: get(a) twice yields New and then Old, with a count of 2. One release(a) lowers the
     * count to 1, and a second release stops and removes the controller.
     */
    fun get(audio: Audio): AudioControllerBox =
        controllers[audio]
            ?.let { controller ->
                activeControllers[audio] = (activeControllers[audio] ?: 0)
                    .plus(1)
                AudioControllerBox.Old(controller)
            }
            ?: run {
                val controller = AndroidAudioController(PlayerControllersGetControllerClosure(this))
                controllers[audio] = controller
                activeControllers[audio] = 1
                // current changes only when a controller is created, so an Old hit leaves it
                // unchanged. Reading it before any get throws.
                current = controller
                AudioControllerBox.New(controller)
            }

    fun release(audio: Audio) {
        val activeControllersValue = activeControllers[audio] ?: 0
        if (activeControllersValue > 1) {
            activeControllers[audio] = activeControllersValue.minus(1)
        } else {
            controllers[audio]?.stop()
            controllers.remove(audio)
            activeControllers.remove(audio)
        }
    }
}
