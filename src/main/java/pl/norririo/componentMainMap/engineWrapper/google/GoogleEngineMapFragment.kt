/*
 * Hosts a Google map view in an abstract fragment: a subclass supplies concreteMapView, and this
 * base forwards the fragment's lifecycle callbacks to it and exposes it through mapView and three
 * segment drawers. onViewCreated creates the view, starts loading the map and queues prepareMap
 * for when the map is available, so subclasses set up the engine by overriding prepareMap and
 * calling super.
 */
package pl.norririo.componentMainMap.engineWrapper.google

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.componentMainMap.R
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.treespot.commonMap.segmentDrawer.shared.PolylineStyledSegmentDrawer
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer

abstract class GoogleEngineMapFragment constructor(
    @LayoutRes layoutId: Int = R.layout.fragment_main_map
) : Fragment(layoutId) {

    /**
     * Must be usable by onViewCreated, since every lifecycle override here calls into it.
     */
    abstract val concreteMapView: GoogleMapView

    protected val mapView: AndroidMapView by lazyFragment {
        concreteMapView
    }

    /**
     * zIndex 7 keeps trail tiles below the selected-trip tiles drawn at 8.
     */
    protected open val networkTrailSegmentDrawer: StyledSegmentDrawer<*> by lazyFragment {
        TileStyledSegmentDrawer(concreteMapView, 7f)
    }

    protected open val selectedTripsSegmentDrawer: StyledSegmentDrawer<*> by lazyFragment {
        TileStyledSegmentDrawer(concreteMapView, 8f)
    }

    /**
     * Draws routes as polylines rather than tile overlays.
     */
    protected open val mapRouteSegmentDrawer: StyledSegmentDrawer<*> by lazyFragment {
        PolylineStyledSegmentDrawer(concreteMapView)
    }

    @CallSuper
    open fun prepareMap(mapEngine: MapEngine<Bitmap>) = Unit

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        concreteMapView.apply {
            // Saved state reaches the view before the map loads; prepareMap is queued because the
            // map may not exist yet.
            onCreate(savedInstanceState)
            loadMapAsync()
            postOnMap { prepareMap(it) }
        }
    }

    @CallSuper
    override fun onStart() {
        concreteMapView.onStart()
        super.onStart()
    }

    @CallSuper
    override fun onStop() {
        concreteMapView.onStop()
        super.onStop()
    }

    @CallSuper
    override fun onResume() {
        concreteMapView.onResume()
        super.onResume()
    }

    @CallSuper
    override fun onPause() {
        concreteMapView.onPause()
        super.onPause()
    }

    @CallSuper
    override fun onLowMemory() {
        super.onLowMemory()
        concreteMapView.onLowMemory()
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // The map view ends with the fragment's view, so a recreated view goes through onCreate
        // again in onViewCreated.
        concreteMapView.onDestroy()
    }

}
