/*
 * Marks a move-to-point camera update as animated and sets no other field of it.
 */
package pl.norririo.library.navigationViewLibrary.map

import pl.norririo.map_engine.cameraUpdate.ToPointUpdateCreator

internal object MapControllerResolveLocationViewEffectPositionUpdateClosure : (ToPointUpdateCreator) -> Unit {

    override fun invoke(update: ToPointUpdateCreator) {
        update.animate = true
    }
}
