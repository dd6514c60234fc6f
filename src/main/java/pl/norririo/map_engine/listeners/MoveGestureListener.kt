/*
 * Callbacks for a map move gesture: its start, each move, its end.
 */
package pl.norririo.map_engine.listeners

interface MoveGestureListener {
    fun onGestureStart()
    fun onMove()
    fun onGestureEnd()
}
