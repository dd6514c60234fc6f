/*
 * Hosts a CutterFragment centred on the offline maps' bounds and limited to the zoom range passed
 * in the intent, and gets the cut area back through the CallBack methods. Each coordinate change
 * rebinds the download view to the latest corners, so a download uses the area that was shown
 * last.
 */
package pl.norririo.treespot.featureSettings.map_area

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.MapCutter.CutterFragment
import org.koin.android.ext.android.inject
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings

/** The user moves the map under the cutter's square; its button downloads the offline map of that area. */
class MapAreaActivity : AppCompatActivity(), CutterFragment.CallBack {

    /**
     * Resolved lazily by Koin on first access, not at construction.
     */
    internal val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_area)
        // Runs only on first creation. After a recreation the fragment manager restores the cutter
        // itself, and replacing it again would swap in a new fragment.
        if (savedInstanceState == null) {
            val center = SettingsSettings.offlineMapsBounds.center
            // The intent extras win over the settings' defaults. For example, MapAreaScreen(10,
            // 15) gives zoom blocks of 10f and 15f.
            val cutter = CutterFragment.Builder(center.latitude, center.longitude)
                .minZoomBlock(intent.getIntExtra(MIN_ZOOM, SettingsSettings.minOfflineMapsZoom).toFloat())
                .maxZoomBlock(intent.getIntExtra(MAX_ZOOM, SettingsSettings.maxOfflineMapsZoom).toFloat())
                .showButton(false)
                .build()
            supportFragmentManager.beginTransaction().replace(R.id.map_area_cutter, cutter).commit()
        }
    }

    override fun onCoordinatesChanged(nw: LatLng, se: LatLng, ne: LatLng, sw: LatLng) {
        findViewById<View>(R.id.map_area_download).onClick(MapAreaActivityOnCoordinatesChangedClosure(sw, ne, this))
    }

    override fun onCameraZoomChanged(zoom: Float) {
    }

    companion object {
        const val MIN_ZOOM = "minZoom"
        const val MAX_ZOOM = "maxZoom"
    }
}
