package library.admistad.pl.map_library.Cloud

import android.view.View
import java.util.UUID
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView

/** A cloud over [mapView]; [id] tells apart the clouds that stay shown together. */
abstract class BaseCloudView<V : View>(
    mapView: ControlledMapView,
    val id: String = UUID.randomUUID().toString()
) : AbsCloudView<V>(mapView.cloudContainer)
