package pl.norririo.map_engine.cameraUpdate

import pl.norririo.map_engine.engine.MapEngine

/** Camera updates run one after another, each starting when the previous one finishes. */
class CameraUpdateSequence(vararg updates: CameraPositionUpdate) {
    val updates: List<CameraPositionUpdate> = updates.toList()

    fun execute(engine: MapEngine<*>, onFinished: () -> Unit) = execute(engine, 0, onFinished)

    private fun execute(engine: MapEngine<*>, index: Int, onFinished: () -> Unit) {
        if (index >= updates.size) return onFinished()
        engine.updateCamera(updates[index]) { execute(engine, index + 1, onFinished) }
    }
}
