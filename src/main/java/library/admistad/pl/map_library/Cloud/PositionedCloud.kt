package library.admistad.pl.map_library.Cloud

import android.view.View
import com.google.android.gms.maps.model.LatLng

/** A shown cloud with the point of the map that it follows. */
class PositionedCloud<V : View>(val position: LatLng, val cloud: AbsCloudView.Cloud<out V>)
