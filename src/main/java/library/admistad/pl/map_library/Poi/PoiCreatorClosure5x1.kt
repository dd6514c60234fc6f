package library.admistad.pl.map_library.Poi

import com.google.android.gms.maps.GoogleMap

// Regroups the items when the camera rests; other idle actions still run.
internal class PoiCreatorClosure5x1(private val poiCreator: PoiCreator<*>) : (GoogleMap) -> Boolean {
    override fun invoke(map: GoogleMap): Boolean {
        poiCreator.clusterManager?.onCameraIdle()
        return false
    }
}
