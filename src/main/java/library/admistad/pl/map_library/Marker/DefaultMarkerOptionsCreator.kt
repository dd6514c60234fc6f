/*
 * Builds marker options that anchor the icon at 0.5, 0.5. The icon's middle, not its bottom edge,
 * sits on the given position.
 */
package library.admistad.pl.map_library.Marker

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/** The icon centred on its point. */
class DefaultMarkerOptionsCreator : MarkerOptionsCreator {
    override fun createMarkerOptions(position: LatLng, icon: BitmapDescriptor): MarkerOptions =
        MarkerOptions().position(position).icon(icon).anchor(0.5f, 0.5f)
}
