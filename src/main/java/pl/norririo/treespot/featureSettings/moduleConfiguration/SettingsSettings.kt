/*
 * Holds the default download area and zoom range for offline map tiles, used when a task request
 * carries no bounds.
 */
package pl.norririo.treespot.featureSettings.moduleConfiguration

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

object SettingsSettings {
    val offlineMapsBounds = LatLngBounds(
        LatLng(50.0116, 19.8564),
        LatLng(50.1046, 20.0828)
    )
    val minOfflineMapsZoom = 7
    val maxOfflineMapsZoom = 16
}
