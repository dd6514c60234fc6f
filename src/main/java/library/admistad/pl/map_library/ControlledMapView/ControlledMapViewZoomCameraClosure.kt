/*
 * Animates a zoom of amount levels around the current centre; a negative amount zooms out.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

internal class ControlledMapViewZoomCameraClosure(private val amount: Int) : (GoogleMap) -> Unit {
    override fun invoke(map: GoogleMap) {
        map.animateCamera(CameraUpdateFactory.zoomBy(amount.toFloat()))
    }
}
