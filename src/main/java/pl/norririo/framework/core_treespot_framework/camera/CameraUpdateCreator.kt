package pl.norririo.framework.core_treespot_framework.camera

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

// Camera moves of the app's Google maps.
class CameraUpdateCreator {

    // Shows all [points], [padding] pixels from the map's edges
    fun getCameraUpdate(padding: Int, points: List<LatLng>): CameraUpdate =
        CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().apply { points.forEach(::include) }.build(), padding)
}
