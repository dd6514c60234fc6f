package pl.norririo.map_engine.engine

import pl.norririo.map_engine.listeners.MoveGestureListener

/** Calls [onGestureStart] each time the user starts moving the map. */
fun MapEngine<*>.addOnMoveGestureListener(onGestureStart: () -> Unit) =
    addOnMoveGestureListener(object : MoveGestureListener {
        override fun onGestureStart() = onGestureStart()

        override fun onMove() {}

        override fun onGestureEnd() {}
    })
