package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng

/** Told of each map click, to find the polylines near it. */
fun interface OnPolylineClickListener {
    fun checkClick(latLng: LatLng)
}
