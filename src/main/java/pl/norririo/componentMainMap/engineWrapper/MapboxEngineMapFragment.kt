/*
 * Forwards each fragment lifecycle step to the Mapbox view while the fragment has a view. It
 * starts the engine with the default style once the view lifecycle is created. The drawers are
 * lazy and stacked by layer name: the trail renderer first, the selected trips above its top
 * layer, and the map route above those. Touching one drawer creates the ones below it.
 */
package pl.norririo.componentMainMap.engineWrapper

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.MapboxTrailSegmentRenderer
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines.RenderLinesView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.VectorLayerStyledSegmentDrawer
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer

/**
 * The main map's fragment on the Mapbox engine (the counterpart of [google.GoogleEngineMapFragment]): sets the
 * map up with [defaultStyleUrl], hands the map view its host's lifecycle, and holds the drawers of the trail
 * network, of the selected trips' lines above it and of a map route's segments above those.
 */
abstract class MapboxEngineMapFragment constructor(
    @LayoutRes layoutId: Int = R.layout.fragment_main_mapbox_map
) : Fragment(layoutId) {

    abstract val concreteMapView: MapboxView

    abstract val defaultStyleUrl: String

    val mapView: AndroidMapView by lazyFragment { concreteMapView }

    internal val renderer: MapboxTrailSegmentRenderer by lazyFragment {
        // Reads viewLifecycleOwner, which throws while the fragment has no view, so first use must
        // come while the view exists.
        MapboxTrailSegmentRenderer(concreteMapView, requireContext(), viewLifecycleOwner.lifecycleScope)
    }

    internal val selectedTripsRenderer: RenderLinesView by lazyFragment {
        // Reading renderer.mostElevatedLayerName creates the trail renderer first if it does not
        // exist yet.
        RenderLinesView("selected_trips", renderer.mostElevatedLayerName)
    }

    protected open val mapRouteSegmentDrawer: StyledSegmentDrawer<*> by lazyFragment {
        VectorLayerStyledSegmentDrawer(
            scope = viewLifecycleOwner.lifecycleScope,
            layerPrefixName = "map_route",
            aboveLayer = selectedTripsRenderer.mostElevatedLayerName,
            mapView = concreteMapView
        )
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view is created here, before any start or resume reaches it through the
        // callbacks below.
        concreteMapView.onCreate(savedInstanceState)
        // launchWhenCreated runs the setup once the view lifecycle reaches CREATED. The view's
        // lifecycleScope cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            concreteMapView.setupMapEngine(MapTile.Url(defaultStyleUrl))
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Forwarded only while the fragment has a view.
        view?.let { concreteMapView.onStart() }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        view?.let { concreteMapView.onResume() }
    }

    @CallSuper
    override fun onPause() {
        // Pause and stop reach the map view before the fragment's own super call, the reverse
        // order of start and resume.
        view?.let { concreteMapView.onPause() }
        super.onPause()
    }

    @CallSuper
    override fun onStop() {
        view?.let { concreteMapView.onStop() }
        super.onStop()
    }

    @CallSuper
    override fun onLowMemory() {
        super.onLowMemory()
        view?.let { concreteMapView.onLowMemory() }
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view saves its state into the same bundle that the fragment writes.
        view?.let { concreteMapView.onSaveInstanceState(outState) }
    }

    @CallSuper
    override fun onDestroyView() {
        // Destroys the map view before super.onDestroyView runs.
        concreteMapView.onDestroy()
        super.onDestroyView()
    }
}
