package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap

// When the camera rests, a changed tilt or bearing is told to the orientation actions.
internal class ControlledMapViewGetMapAsyncClosure1x3(
    private val controlledMapView: ControlledMapView
) : (GoogleMap) -> Boolean {
    override fun invoke(map: GoogleMap): Boolean {
        controlledMapView.checkCameraTiltAndBearing(map.cameraPosition.tilt, map.cameraPosition.bearing, map)
        return false
    }
}
