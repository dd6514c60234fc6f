package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

/** Moves or animates the camera; an update that the map can't take yet (bounds before its layout) is dropped. */
fun GoogleMap.safeUpdate(update: CameraUpdate, animate: Boolean = false) {
    try {
        if (animate) animateCamera(update) else moveCamera(update)
    } catch (notLaidOut: IllegalStateException) {
    }
}
