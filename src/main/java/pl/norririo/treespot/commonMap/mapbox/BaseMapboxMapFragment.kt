/*
 * Hosts a Mapbox map view inside a fragment and forwards each fragment lifecycle callback to it.
 * After the view is created, a coroutine picks the initial style and then sets up the map engine.
 * The style comes from the saved tile choice for the amistadVector id, or from defaultStyleUrl if
 * there is none. Subclasses supply the concrete map view and the default style URL.
 */
package pl.norririo.treespot.commonMap.mapbox

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.inject
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.tile.id.MapTileIds
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository

abstract class BaseMapboxMapFragment : Fragment() {

    abstract val concreteMapView: MapboxView
    abstract val defaultStyleUrl: String

    private val repo: MapTileRepository by inject()

    /**
     * Uses the stored tile only when it is a MapTile.Url; null or any other tile kind falls back
     * to defaultStyleUrl. Subclasses may override this to pick a different style.
     */
    protected open suspend fun getInitialStyle(): MapTile.Url {
        val selectedTile = repo.getSelectedTile(requireContext(), MapTileIds.amistadVector)
        return MapTile.Url((selectedTile as? MapTile.Url)?.url ?: defaultStyleUrl)
    }

    /**
     * Exposes the same concreteMapView under the AndroidMapView type, resolved lazily through
     * lazyFragment.
     */
    val mapView: AndroidMapView by lazyFragment(::concreteMapView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the coroutine below is launched, so engine setup always works on a view that
        // has already received onCreate.
        concreteMapView.onCreate(savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Suspends while the style is fetched from the repository, then prints whatever
            // setupMapEngine returns.
            concreteMapView
                .setupMapEngine(getInitialStyle())
                .run(::println)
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
        // These callbacks are forwarded only while the fragment still has a view.
        view?.run {
            concreteMapView.onLowMemory()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.run {
            concreteMapView.onSaveInstanceState(outState)
        }
    }

    override fun onDestroyView() {
        view?.run {
            concreteMapView.onDestroy()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.run {
            concreteMapView.onDestroy()
        }
    }

}
