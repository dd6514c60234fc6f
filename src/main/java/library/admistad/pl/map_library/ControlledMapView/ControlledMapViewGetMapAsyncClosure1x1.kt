package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

// Forwards map clicks to the polygon and polyline click listeners without consuming the click.
internal class ControlledMapViewGetMapAsyncClosure1x1(
        private val controlledMapView: ControlledMapView
) : (GoogleMap, LatLng) -> Boolean {
    override fun invoke(map: GoogleMap, latLng: LatLng): Boolean {
        // Both listeners get every click, polygons first, even when the polygon listener matches.
        controlledMapView.polygonsClickListener?.checkClick(latLng)
        controlledMapView.polylineClickListener?.checkClick(latLng)
        // Returning false leaves the click unconsumed.
        return false
    }
}
