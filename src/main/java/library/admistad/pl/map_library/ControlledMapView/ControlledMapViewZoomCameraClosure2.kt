/*
 * Animates the camera to position at the current zoom plus amount; for example, zoom 12 and an
 * amount of 2 give zoom 14, centred on position.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

internal class ControlledMapViewZoomCameraClosure2(private val amount: Int, private val position: LatLng) : (GoogleMap) -> Unit {
    override fun invoke(map: GoogleMap) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, map.cameraPosition.zoom + amount))
    }
}
