package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap

// The clouds follow their points while the camera moves; the move is not consumed.
internal class ControlledMapViewGetMapAsyncClosure1x2(
    private val controlledMapView: ControlledMapView
) : (GoogleMap) -> Boolean {
    override fun invoke(map: GoogleMap): Boolean {
        with(controlledMapView) {
            val position = lastPosition
            if (position != null) map.projection.toScreenLocation(position).let { lastCloud?.moveTo(it.x, it.y) }
            for (cloud in clouds.values) map.projection.toScreenLocation(cloud.position).let { cloud.cloud.moveTo(it.x, it.y) }
        }
        return false
    }
}
