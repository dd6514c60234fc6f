package pl.norririo.treespot.commonMap

import com.google.android.gms.maps.model.CameraPosition

// Where the last Google map of the app looked, so that the next one opens there.
object CameraPositionHolder {
    var cameraPosition: CameraPosition? = null
}
