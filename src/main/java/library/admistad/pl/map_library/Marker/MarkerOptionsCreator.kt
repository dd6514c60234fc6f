package library.admistad.pl.map_library.Marker

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

interface MarkerOptionsCreator {
    fun createMarkerOptions(position: LatLng, icon: BitmapDescriptor): MarkerOptions
}
