/*
 * Forwards each lifecycle event of owner to the registered MapView, from create through destroy.
 * register adds this object as an observer. The lifecycle brings a new observer up to the owner's
 * current state, so a map view registered late still gets the create, start and resume calls it
 * missed.
 */
package library.admistad.pl.map_library.ControlledMapView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.maps.MapView

/** Hands the owner's lifecycle on to a map view. */
class LifeCycleController(private val owner: LifecycleOwner) : LifecycleObserver {
    private var mapView: MapView? = null

    fun register(mapView: MapView) {
        this.mapView = mapView
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() { mapView?.onCreate(null) }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() { mapView?.onStart() }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() { mapView?.onResume() }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() { mapView?.onPause() }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() { mapView?.onStop() }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapView?.onDestroy()
        // After destroy the view is dropped, so any later event does nothing and the view can be
        // released.
        mapView = null
    }
}
