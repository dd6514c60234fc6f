/*
 * A base fragment that builds a map screen from two nested layouts, finds the map view in them and
 * passes each of the fragment's lifecycle steps on to that view.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType

/**
 * A screen with a Google map. Its view is [layoutId] with [baseMapLayoutId] inside it; the first
 * [ControlledMapView] found there is [mapView]. When the map is ready it gets the base tiles of
 * [tileFactory] and [prepareMap] runs on it.
 */
abstract class AbstractMapFragment : Fragment() {

    abstract val layoutId: Int

    abstract val baseMapLayoutId: Int

    abstract val tileFactory: DefaultTileFactory

    // Where the offline map tiles are kept
    val offlineMapsPath: String
        get() = TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP).absolutePath

    lateinit var mapView: ControlledMapView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the fragment adds the returned root to the
        // container itself.
        val root = inflater.inflate(layoutId, container, false)
        // The base map layout is attached inside root, so the outer layout's root must be a
        // ViewGroup or this cast throws.
        inflater.inflate(baseMapLayoutId, root as ViewGroup, true)
        // A layout with no ControlledMapView anywhere fails here with a NullPointerException.
        mapView = root.findMapView()!!
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate must reach the map view before the later steps that onStart and onResume pass
        // on.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { }
        // The OSM standard tile style is applied before prepareMap, so an override of prepareMap
        // works on a map that already has its base tiles.
        mapView.runOnMap { map ->
            tileFactory.createTile(tileFactory.OSM_STANDARD).styleFunction(map)
            prepareMap(map)
        }
    }

    // Shows the app's base area
    open fun prepareMap(map: GoogleMap) {
        // A position and zoom pair from the settings; unless an app overrides it, this is 0,0 at
        // zoom 2.
        val (position, zoom) = TreespotApplication.settings.baseCameraUpdateIngredients
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom))
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * Tear-down steps reach the map view before super, the reverse of the start-up steps, which
     * call super first.
     */
    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Tied to the view rather than the fragment, since onCreateView makes a new mapView for
        // each new view.
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Low memory can arrive while no view exists, when mapView may be left from an old view or
        // not set at all.
        if (view != null) mapView.onLowMemory()
    }

    /**
     * The view itself if it is a ControlledMapView, otherwise the first match among its children,
     * searched depth first; null for any other leaf.
     */
    private fun View.findMapView(): ControlledMapView? = when (this) {
        is ControlledMapView -> this
        is ViewGroup -> children.firstNotNullOfOrNull { it.findMapView() }
        else -> null
    }
}
