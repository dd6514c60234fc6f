/*
 * Callbacks for a rotate gesture: its start, each rotation, its end.
 */
package pl.norririo.map_engine.listeners

interface RotateGestureListener {
    fun onGestureStart()
    fun onRotate()
    fun onGestureEnd()
}
