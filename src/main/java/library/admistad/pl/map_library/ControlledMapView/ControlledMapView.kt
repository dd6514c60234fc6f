/*
 * Wraps a Google MapView so that several independent handlers can share one map. Callers register
 * weighted actions for clicks, long clicks, camera moves, camera idle, orientation changes and
 * polyline or polygon clicks, and getMapAsync installs one listener per event that dispatches to
 * them. Work sent through runOnMap before the map is ready is queued and then flushed once
 * getMapAsync receives the map. The view also lays a transparent FrameLayout over the map for
 * clouds and a map provider label, and keeps the last shown cloud and its anchor so it can be
 * replaced or removed.
 */
package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import java.util.UUID
import library.admistad.pl.map_library.Cloud.AbsCloudView
import library.admistad.pl.map_library.Cloud.BaseCloudView
import library.admistad.pl.map_library.Cloud.PositionedCloud

class ControlledMapView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0) :
    MapView(context, attributeSet, defStyleAttr) {


    var polygonsClickListener: OnPolygonsClickListener? = null

    var polylineClickListener: OnPolylineClickListener? = null

    /**
     * Transparent overlay for clouds and the provider label. It is only attached to this view
     * inside the getMapAsync callback, so anything added to it before then is not on screen.
     */
    val cloudContainer = FrameLayout(context)


    fun addOsmLabel(): OsmLabel = OsmLabel(context).also {
        addMapProivderLabel(it)
    }

    /**
     * Work submitted by runOnMap while googleMap is still null; it is drained once, in submission
     * order, and cleared after the map arrives.
     */
    private val runnables = ArrayList<(GoogleMap) -> Unit>()

    /**
     * Click and idle actions are keyed by tag, so registering with an existing tag replaces that
     * action and a tag can remove it. The other event lists have no key and offer no removal. Each
     * Pair holds the action and its weight.
     */
    private val onMapClickActions = linkedMapOf<String, Pair<(GoogleMap, LatLng) -> Boolean, Int>>()

    private val onMapCameraIdleActions =
        linkedMapOf<String, Pair<(GoogleMap) -> Boolean, Int>>()

    private val onMapLongClickActions = arrayListOf<Pair<(GoogleMap, LatLng) -> Boolean, Int>>()

    private val onMapOrientationChangedActions =
        arrayListOf<Pair<(GoogleMap, Float, Float) -> Boolean, Int>>()

    private val onMapCameraMoveActions =
        arrayListOf<Pair<(GoogleMap) -> Boolean, Int>>()

    private val onPolylineClickActions =
        arrayListOf<Pair<(Polyline) -> Boolean, Int>>()

    private val onPolygonClickActions =
        arrayListOf<Pair<(Polygon) -> Boolean, Int>>()

    /**
     * Extra clouds keyed by cloud id, kept apart from lastCloud; isCloudVisible does not look at
     * them.
     */
    internal val clouds = hashMapOf<String, PositionedCloud<*>>()
    var lastLabel: MapProviderLabel? = null
        set(value) {
            // Detaches the previous label from the overlay before attaching the new one; assigning
            // null only clears it.
            lastLabel?.let {
                cloudContainer.removeView(it)
            }
            field = value
            value?.addToContainer(cloudContainer)
        }
    internal var lastCloud: AbsCloudView.Cloud<*>? = null
    internal var lastPosition: LatLng? = null
    private var googleMap: GoogleMap? = null

    /**
     * A wrapper for the map's setPadding function
     * */
    var mapPaddingTop: Int = 0
        /**
         * Each padding setter stores its field, then queues setPadding, which reads the other
         * three fields when it runs, so setters called in a row end with the latest values of all
         * four.
         */
        @Synchronized set(value) {
            field = value
            runOnMap {
                it.setPadding(mapPaddingLeft, value, mapPaddingRight, mapPaddingBottom)
            }
        }

    /**
     * A wrapper for the map's setPadding function
     * */
    var mapPaddingBottom: Int = 0
        @Synchronized set(value) {
            field = value
            runOnMap {
                it.setPadding(mapPaddingLeft, mapPaddingTop, mapPaddingRight, value)
            }
        }

    /**
     * A wrapper for the map's setPadding function
     * */
    var mapPaddingLeft: Int = 0
        @Synchronized set(value) {
            field = value
            runOnMap(ControlledMapViewMapPaddingLeftClosure(value, this))
        }

    /**
     * A wrapper for the map's setPadding function
     * */
    var mapPaddingRight: Int = 0
        @Synchronized set(value) {
            field = value
            runOnMap {
                it.setPadding(mapPaddingLeft, mapPaddingTop, value, mapPaddingBottom)
            }
        }

    fun addMapProivderLabel(mapProviderLabel: MapProviderLabel) {
        lastLabel = mapProviderLabel
    }


    /**
     * Runs the function on the map:
     *
     *     view.runOnMap{
     *      //if the map does not exist yet, the function is queued until it is ready,
     *      //otherwise it is posted to the view
     *     }
     *
     * */
    fun runOnMap(onMapRunnable: (GoogleMap) -> Unit) {
        // Even with a ready map the work is posted to the view's message queue rather than run
        // inline, so it always runs later on the UI thread.
        googleMap?.let { googleMap ->
            post {
                onMapRunnable(googleMap)
            }
        } ?: run {
            runnables.add(onMapRunnable)
        }
    }

    /**
     * The random UUID default makes every call a separate entry unless a tag is given. The weight
     * defaults to 100, below the built-in click action's 1000.
     */
    fun addOnMapClickAction(
        onMapClickAction: (googleMap: GoogleMap, LatLng) -> Boolean,
        weight: Int = 100,
        tag: String = UUID.randomUUID().toString(),
    ) {
        onMapClickActions[tag] = Pair(onMapClickAction, weight)
    }

    fun removeOnMapClickAction(tag: String) {
        onMapClickActions.remove(tag)
    }

    fun removeOnMapIdleAction(tag: String) {
        onMapCameraIdleActions.remove(tag)
    }

    fun addOnMapLongClickAction(
        onMapLongClickAction: (googleMap: GoogleMap, LatLng) -> Boolean,
        weight: Int = 100,
    ) {
        onMapLongClickActions.add(Pair(onMapLongClickAction, weight))
    }

    fun addOnMapCameraMoveAction(
        onMapCameraMoveAction: (googleMap: GoogleMap) -> Boolean,
        weight: Int = 100,
    ) {
        onMapCameraMoveActions.add(Pair(onMapCameraMoveAction, weight))
    }

    fun addOnMapCameraIdleAction(
        onMapCameraIdleAction: (googleMap: GoogleMap) -> Boolean,
        weight: Int = 100,
        tag: String = UUID.randomUUID().toString()
    ) {
        onMapCameraIdleActions[tag] = Pair(onMapCameraIdleAction, weight)
    }

    fun addOnPolylineClickAction(
        onPolylineClickAction: (polylineClicked: Polyline) -> Boolean,
        weight: Int = 100,
    ) {
        onPolylineClickActions.add(Pair(onPolylineClickAction, weight))
    }

    fun addOnPolygoneClickAction(
        onPolygoneClickAction: (polygoneClicked: Polygon) -> Boolean,
        weight: Int = 100,
    ) {
        onPolygonClickActions.add(Pair(onPolygoneClickAction, weight))
    }

    fun addOnMapOrientationChangeAction(
        onMapOrientationChangeAction: (googleMap: GoogleMap, bearing: Float, tilt: Float) -> Boolean,
        weight: Int = 100,
    ) {
        onMapOrientationChangedActions.add(Pair(onMapOrientationChangeAction, weight))
    }

    /**
     * Shows a cloud on the map, removing the last one. latLng is the point the cloud will point to,
     * cloud.showView is used to show it
     * */
    fun showCloud(latLng: LatLng, cloud: BaseCloudView<*>) {
        // The old cloud is removed and the new anchor recorded at once, while the projection to
        // screen pixels waits inside runOnMap.
        removeLastCloud()
        lastPosition = latLng
        runOnMap {
            // Reads lastPosition at run time instead of latLng, so if removeLastCloud runs before
            // this queued work, nothing is shown.
            with(lastPosition) {
                if (this != null) {
                    val posAction = it.projection.toScreenLocation(this)
                    lastCloud = cloud.showView(posAction.x, posAction.y)
                }
            }
        }
    }

    /**
     * Unlike showCloud, this leaves the last cloud in place.
     */
    fun showAnotherCloud(latLng: LatLng, cloudView: BaseCloudView<*>) {
        runOnMap(ControlledMapViewShowAnotherCloudClosure(latLng, cloudView, this))
    }

    /**
     * Removes the cloud stored under cloudView.id
     * */
    fun removeCloud(cloudView: BaseCloudView<*>) {
        // Removes the stored cloud's view, then drops the entry; an unknown id does nothing.
        clouds[cloudView.id]?.cloud?.remove()
        clouds.remove(cloudView.id)
    }

    fun registerLifecycle() {
        // The view's context must be a LifecycleOwner, otherwise the cast throws
        // ClassCastException.
        LifeCycleController(context as LifecycleOwner).register(this)
    }

    override fun getMapAsync(callback: OnMapReadyCallback) {
        // Once the map is known, later callers get it through runOnMap, and the listeners below
        // are not installed again.
        if (googleMap != null) {
            runOnMap { callback.onMapReady(it) }
            return
        }
        super.getMapAsync { map ->
            callback.onMapReady(map)
            // The caller's callback runs before googleMap is set, so any runOnMap call inside it
            // is queued and flushed by the post below.
            googleMap = map
            // Built-in handlers: a click action under DEFAULT_MAP_CLICK_TAG with weight 1000, a
            // camera move action inserted at index 0, and an idle action under TILT_BEARING, the
            // last two with weight 100.
            onMapClickActions[DEFAULT_MAP_CLICK_TAG] = Pair(ControlledMapViewGetMapAsyncClosure1x1(this@ControlledMapView), 1000)
            onMapCameraMoveActions.add(0, Pair(ControlledMapViewGetMapAsyncClosure1x2(this@ControlledMapView), 100))
            onMapCameraIdleActions["TILT_BEARING"] = Pair(ControlledMapViewGetMapAsyncClosure1x3(this@ControlledMapView), 100)
            post {
                // Queued runOnMap work runs before any listener is set.
                for (function in runnables) {
                    function.invoke(map)
                }
                runnables.clear()
                // Actions are sorted by descending weight and invoked from the last one until one consumes the event
                map.setOnCameraMoveListener {
                    if (onMapCameraMoveActions.size > 1)
                        onMapCameraMoveActions.sortWith(ControlledMapViewGetMapAsyncLambdaLambdaLambdaInlinedSortByDescendingClosure18x17x5x1())
                    for (i in onMapCameraMoveActions.size - 1 downTo 0) {
                        // An action returning true consumes the event and stops the remaining
                        // entries; with an empty list nothing runs.
                        if (onMapCameraMoveActions[i].first.invoke(map)) break
                    }
                }
                map.setOnMapClickListener { latLng ->
                    val actions = onMapClickActions.values.toMutableList()
                    if (actions.size > 1)
                        actions.sortWith(ControlledMapViewGetMapAsyncLambdaLambdaLambdaInlinedSortByDescendingClosure18x17x7x1())
                    for (i in onMapClickActions.size - 1 downTo 0) {
                        if (actions[i].first.invoke(map, latLng)) break
                    }
                }
                map.setOnCameraIdleListener {
                    val actions = onMapCameraIdleActions.values.toMutableList()
                    if (actions.size > 1)
                        actions.sortWith(ControlledMapViewGetMapAsyncLambdaLambdaLambdaLambdaInlinedSortByDescendingClosure18x17x10x9x1())
                    for (i in actions.size - 1 downTo 0) {
                        if (actions[i].first.invoke(map)) break
                    }
                }
                map.setOnMapLongClickListener { latLng ->
                    if (onMapLongClickActions.size > 1)
                        onMapLongClickActions.sortWith(ControlledMapViewGetMapAsyncLambdaLambdaLambdaInlinedSortByDescendingClosure18x17x12x1())
                    for (i in onMapLongClickActions.size - 1 downTo 0) {
                        if (onMapLongClickActions[i].first.invoke(map, latLng)) break
                    }
                }
                map.setOnPolylineClickListener { polyline ->
                    if (onPolylineClickActions.size > 1)
                        onPolylineClickActions.sortWith(ControlledMapViewGetMapAsyncLambdaLambdaLambdaInlinedSortByDescendingClosure18x17x14x1())
                    for (i in onPolylineClickActions.size - 1 downTo 0) {
                        if (onPolylineClickActions[i].first.invoke(polyline)) break
                    }
                }
                map.setOnPolygonClickListener { polygon ->
                    if (onPolygonClickActions.size > 1)
                        onPolygonClickActions.sortWith(ControlledMapViewGetMapAsyncLambdaLambdaLambdaInlinedSortByDescendingClosure18x17x16x1())
                    for (i in onPolygonClickActions.size - 1 downTo 0) {
                        if (onPolygonClickActions[i].first.invoke(polygon)) break
                    }
                }
            }
            // The overlay fills the whole map view so cloud pixel positions from the projection
            // line up with the map.
            cloudContainer.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            cloudContainer.setBackgroundColor(Color.TRANSPARENT)
            addView(cloudContainer)
        }
    }

    private var mapTilt = 0f

    private var mapBearing = 0f

    /**
     * Fires orientation actions only when tilt or bearing differs from the stored values. Starting
     * at tilt 0 and bearing 0, a call with bearing 90 stores it and dispatches once, and a repeat
     * call with the same values does nothing. Actions receive bearing before tilt, the reverse of
     * this method's parameters.
     */
    internal fun checkCameraTiltAndBearing(tilt: Float, bearing: Float, googleMap: GoogleMap) {
        if (tilt != mapTilt || bearing != mapBearing) {
            mapTilt = tilt
            mapBearing = bearing
            onMapOrientationChangedActions.let { list ->
                if (list.size > 1) {
                    list.sortWith(ControlledMapViewCheckCameraTiltAndBearingInlinedSortByDescendingClosure())
                }
            }
            for (i in onMapOrientationChangedActions.size - 1 downTo 0) {
                if (onMapOrientationChangedActions[i].first.invoke(googleMap, mapBearing, mapTilt))
                    break
            }
        }
    }

    /**
     * This removes the last cloud showen in the map
     * */
    fun removeLastCloud() {
        // Clearing lastPosition too cancels a showCloud whose work is still waiting in the
        // runOnMap queue.
        lastCloud?.remove()
        lastCloud = null
        lastPosition = null
    }


    /**
     * this zooms camera for given zoom amount
     * */
    fun zoomCamera(amount: Int = 1) {
        // Goes through runOnMap, so a call before the map is ready is deferred rather than
        // dropped.
        runOnMap(ControlledMapViewZoomCameraClosure(amount))
    }

    fun zoomCamera(amount: Int = 1, position: LatLng) {
        runOnMap(ControlledMapViewZoomCameraClosure2(amount, position))
    }

    /**
     * Only reflects the cloud from showCloud, not the entries in clouds.
     */
    val isCloudVisible get() = lastCloud != null


    companion object{
        /**
         * Tag of the built-in click action; passing it to addOnMapClickAction replaces that
         * action, and removeOnMapClickAction with it removes it.
         */
        const val DEFAULT_MAP_CLICK_TAG = "MAP_CLICK"
    }
}
