package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng

/** Told of each map click, to find the polygons under it. */
fun interface OnPolygonsClickListener {
    fun checkClick(latLng: LatLng)
}
