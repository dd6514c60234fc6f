/*
 * Places cloudView's view over the map at latLng's current screen point and stores it in clouds by
 * id, together with its LatLng. The camera-move handler uses that stored LatLng to move the view
 * again.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.Cloud.BaseCloudView
import library.admistad.pl.map_library.Cloud.PositionedCloud

// Shows a cloud beside the others, replacing only the one with the same id.
internal class ControlledMapViewShowAnotherCloudClosure(
    private val latLng: LatLng,
    private val cloudView: BaseCloudView<*>,
    private val controlledMapView: ControlledMapView
) : (GoogleMap) -> Unit {
    override fun invoke(map: GoogleMap) {
        controlledMapView.removeCloud(cloudView)
        // This is the screen point at this moment only; later camera moves reposition the view
        // through the stored LatLng.
        val point = map.projection.toScreenLocation(latLng)
        controlledMapView.clouds[cloudView.id] = PositionedCloud(latLng, cloudView.showView(point.x, point.y))
    }
}
