/*
 * Forwards the fragment's lifecycle callbacks to a subclass-supplied MapboxView and starts its map
 * engine with an initial style. Subclasses provide concreteMapView and may override
 * getInitialStyle to choose another MapTile. onViewCreated passes the saved state to the view's
 * onCreate before the engine setup is launched. Start, resume, pause and stop are forwarded before
 * the matching super call. Low memory and state saving reach the map view only while the fragment
 * has a view.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.MapboxView

abstract class BaseMapboxMapFragment : Fragment() {

    abstract val concreteMapView: MapboxView

    protected open suspend fun getInitialStyle(): MapTile =
        MapTile.Url("https://maps.example/styles/default.json")

    protected val mapView: AndroidMapView by lazyFragment { concreteMapView }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        concreteMapView.onCreate(savedInstanceState)

        // The block runs once the view lifecycle is at least CREATED, and the scope is cancelled
        // when the view is destroyed, so a slow getInitialStyle cannot set up a discarded view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            concreteMapView.setupMapEngine(getInitialStyle())
        }
    }

    override fun onStart() {
        concreteMapView.onStart()
        super.onStart()
    }

    override fun onStop() {
        concreteMapView.onStop()
        super.onStop()
    }

    override fun onResume() {
        concreteMapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        concreteMapView.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (view != null) {
            concreteMapView.onLowMemory()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (view != null) {
            concreteMapView.onSaveInstanceState(outState)
        }
    }

    override fun onDestroyView() {
        concreteMapView.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (view != null) {
            concreteMapView.onDestroy()
        }
    }
}
