/*
 * Sets the map's left padding to value and keeps the top, right and bottom padding read from the
 * controlled map view.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap

internal class ControlledMapViewMapPaddingLeftClosure(
    private val value: Int,
    private val controlledMapView: ControlledMapView
) : (GoogleMap) -> Unit {
    override fun invoke(map: GoogleMap) {
        with(controlledMapView) { map.setPadding(value, mapPaddingTop, mapPaddingRight, mapPaddingBottom) }
    }
}
