/*
 * Keeps an engine-neutral record of what is on the map by pairing each Marker, Polygon and
 * Polyline with the native object that a concrete subclass draws, stored in hash maps keyed by the
 * neutral object. The add methods call the abstract draw hook first, wrap its result and record
 * the pair. The remove methods look up the native object, call the erase hook, then drop the entry
 * along with any per-shape click listener. Subclasses report native clicks through
 * onMarkerClicked, onPolygonsClicked, onPolylinesClicked and executeClickListeners, which map
 * native objects back to neutral ones by scanning the maps and pass them to the registered
 * listeners.
 */
package pl.norririo.map_engine.engine

import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.listeners.ClusterFinishedListener
import pl.norririo.map_engine.listeners.MapClickListener
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerCreateInfo
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.Polygon
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions

/**
 * Icon is the icon type shared with MapEngine; the other three type parameters are the native
 * types that the draw hooks return and the maps store as values.
 */
abstract class BaseMapEngine<Icon, PolygonType, PolylineType, MarkerType> :
    MapEngine<Icon> {

    protected var clusterFinishedListener: ClusterFinishedListener? = null
    private var markerListener: ((Marker) -> Unit)? = null
    private var polygonsListener: ((List<Polygon>, LatLng) -> Unit)? = null
    private var polylinesListener: ((List<Polyline>, LatLng) -> Unit)? = null

    /**
     * Lookups go fast from neutral to native, but native-to-neutral lookups (getEnginePolygon and
     * the like) scan every entry.
     */
    protected var polygons = HashMap<Polygon, PolygonType>()
    protected var polylines = HashMap<Polyline, PolylineType>()

    // The getter is renamed so it does not clash with getMarkers() from MapEngine.
    @get:JvmName("getMarkers_2")
    protected var markers = HashMap<Marker, Pair<MarkerType, MarkerOptions<Icon>>>()
    /**
     * Holds one listener per polygon; registering again for the same polygon replaces the earlier
     * one.
     */
    private var polygonListeners = HashMap<Polygon, () -> Unit>()
    private var polylineListeners = HashMap<Polyline, (LatLng) -> Unit>()
    protected var onMapIdleListeners = mutableListOf<() -> Unit>()
    protected var onMapMoveListeners = mutableListOf<() -> Unit>()
    protected var clusterClickListeners: ArrayList<(Pair<Marker, Cluster<*>>) -> Unit> =
        arrayListOf()
    protected var clusterItemClickListeners: ArrayList<(Pair<Marker, ClusterItem>) -> Unit> =
        arrayListOf()
    /**
     * Listeners are kept in registration order; dispatch order is decided later by weight in
     * executeClickListeners.
     */
    val listeners: ArrayList<MapClickListener> = arrayListOf()

    fun hasMarker(marker: Marker): Boolean = markers.containsKey(marker)


    /**
     * Returns a copy of the keys, so later adds or removes do not change a list a caller already
     * holds.
     */
    override fun getMarkers() = markers.keys.toList()


    override fun addOnClusterClickListener(listener: (Pair<Marker, Cluster<*>>) -> Unit) {
        clusterClickListeners.add(listener)
    }

    override fun addOnClusterItemClickListener(listener: (Pair<Marker, ClusterItem>) -> Unit) {
        clusterItemClickListeners.add(listener)
    }

    override fun addOnMapClickListener(
        weight: Int,
        onMapClickListener: (LatLng) -> Boolean
    ) {
        listeners.add(
            MapClickListener(weight, onMapClickListener)
        )
    }

    override fun addOnMapIdleListener(onMapIdleListener: () -> Unit) {
        onMapIdleListeners.add(onMapIdleListener)
    }

    override fun addOnMapMoveListener(onMapMoveListener: () -> Unit) {
        onMapMoveListeners.add(onMapMoveListener)
    }

    /**
     * The shape is drawn before it is recorded, so if drawPolygon throws, nothing is added to
     * polygons.
     */
    override fun addPolygon(polygonOptions: PolygonOptions): Polygon {
        val polygon = drawPolygon(polygonOptions)
        val mapPolygon =
            Polygon(polygonOptions.fillColor, polygonOptions.strokeColor, polygonOptions.points,this)
        polygons[mapPolygon] = polygon
        return mapPolygon
    }

    override fun addPolyline(polylineOptions: PolylineOptions): Polyline {
        val polyline = drawPolyline(polylineOptions)
        val mapPolyline = Polyline(
            polylineOptions.color,
            polylineOptions.width,
            polylineOptions.points,
            this,
            polylineOptions.tag,
            polylineOptions.id,
            polylineOptions.type
        )
        polylines[mapPolyline] = polyline
        return mapPolyline
    }

    /**
     * The options are stored next to the native marker so they stay available for as long as the
     * marker is recorded.
     */
    override fun addMarker(markerOptions: MarkerOptions<Icon>): Marker {
        val markerInfo = drawMarker(markerOptions)
        val marker = createEngineMarker(markerInfo)
        markers[marker] = Pair(markerInfo.marker, markerOptions)
        return marker
    }

    override fun setOnPolygonsClickListener(listener: (List<Polygon>, LatLng) -> Unit) {
        polygonsListener = listener
    }

    override fun setOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit) {
        polylinesListener = listener
    }

    override fun setOnMarkerClickListener(listener: (Marker) -> Unit) {
        markerListener = listener
    }

    /**
     * A marker that was never added, or was already removed, is silently ignored here, unlike
     * removePolygon and removePolyline.
     */
    override fun removeMarker(marker: Marker) {
        markers[marker]?.let { nativeMarker ->
            eraseMarker(nativeMarker.first)
            markers.remove(marker)
        }
    }

    override fun removeAllMarkers() {
        markers.values.map {
            it.first
        }.forEach {
            eraseMarker(it)
        }
        markers.clear()
    }

    override fun removePolygon(polygon: Polygon) {
        // Throws IllegalArgumentException for a polygon that was never added through this engine
        // or was already removed.
        val erase = polygons[polygon] ?: throw IllegalArgumentException()
        erasePolygon(erase)
        polygons.remove(polygon)
        removeOnClickListener(polygon)
    }

    override fun removePolyline(polyline: Polyline) {
        val erase = polylines[polyline] ?: throw IllegalArgumentException()
        // The neutral polyline type is passed along with the native object so the subclass can
        // choose how to erase it.
        erasePolyline(erase, polyline.type)
        polylines.remove(polyline)
        removeOnClickListener(polyline)
    }

    override fun addOnPolygonListener(polygon: Polygon, listener: () -> Unit) {
        polygonListeners[polygon] = listener
    }

    override fun addOnPolylineListener(polyline: Polyline, listener: (LatLng) -> Unit) {
        polylineListeners[polyline] = listener
    }

    override fun removeOnClickListener(polygon: Polygon) {
        polygonListeners.remove(polygon)
    }


    override fun removeOnClickListener(polyline: Polyline) {
        polylineListeners.remove(polyline)
    }

    protected abstract fun eraseMarker(marker: MarkerType)

    protected abstract fun erasePolygon(polygon: PolygonType)

    protected abstract fun erasePolyline(polyline: PolylineType, type: pl.norririo.map_engine.polyline.PolylineType)

    protected abstract fun drawPolygon(polygonOptions: PolygonOptions): PolygonType

    protected abstract fun drawPolyline(polylineOptions: PolylineOptions): PolylineType

    protected abstract fun drawMarker(markerOptions: MarkerOptions<Icon>): MarkerCreateInfo<MarkerType, Icon>

    protected abstract fun createEngineMarker(markerInfo: MarkerCreateInfo<MarkerType, Icon>): Marker

    /**
     * If the native marker has no recorded entry, getEngineMarker returns null and the !! throws a
     * NullPointerException. A Cluster tag with one item goes to the item listeners, and one with
     * two or more items goes to the cluster listeners; an empty cluster reaches neither. For
     * example, a cluster of 3 items calls each cluster listener with (marker, cluster). In every
     * case markerListener then runs.
     */
    protected fun onMarkerClicked(clickedMarker: MarkerType) {
        val marker = getEngineMarker(clickedMarker)

        val tag = marker!!.tag
        if (tag is Cluster<*>) {
            val cluster = tag
            if (cluster.items.size == 1) {
                clusterItemClickListeners.forEach {
                    it(Pair(marker, cluster.items.first()))
                }
            } else if (cluster.items.isNotEmpty()) {
                clusterClickListeners.forEach {
                    it(Pair(marker, cluster))
                }
            }
        }
        markerListener?.invoke(marker)
    }

    /**
     * Per-polygon listeners run first, for each registered polygon whose native object is among
     * those clicked. The list listener then receives the neutral polygons in clickedPolygons
     * order, with any native polygon that has no recorded entry dropped by mapNotNull.
     */
    protected fun onPolygonsClicked(clickedPolygons: List<PolygonType>, point: LatLng) {
        polygonListeners.filterKeys {
            clickedPolygons.contains(getPolygon(it))
        }.values.forEach {
            it()
        }
        polygonsListener?.invoke(clickedPolygons.mapNotNull { getEnginePolygon(it) }, point)
    }

    /**
     * Works like onPolygonsClicked, except that per-polyline listeners also receive the clicked
     * point.
     */
    protected fun onPolylinesClicked(clickedPolylines: List<PolylineType>, point: LatLng) {
        polylineListeners.filterKeys {
            clickedPolylines.contains(getPolyline(polyline = it))
        }.values.forEach {
            it(point)
        }
        polylinesListener?.invoke(clickedPolylines.mapNotNull { getEnginePolyline(it) }, point)
    }

    private fun getPolygon(polygon: Polygon): PolygonType {
        return polygons[polygon]!!
    }

    private fun getPolyline(polyline: Polyline): PolylineType {
        return polylines[polyline]!!
    }

    /**
     * Returns the first key whose native value is equal, or null if there is none.
     */
    private fun getEnginePolygon(polygon: PolygonType): Polygon? {
        polygons.entries.forEach {
            if (it.value == polygon) {
                return it.key
            }
        }
        return null
    }

    private fun getEnginePolyline(polyline: PolylineType): Polyline? {
        polylines.entries.forEach {
            if (it.value == polyline) {
                return it.key
            }
        }
        return null
    }

    /**
     * filterValues builds a new map on every click before the first matching key is taken.
     */
    private fun getEngineMarker(clickedMarker: MarkerType): Marker? {
        return markers.filterValues {
            it.first == clickedMarker
        }.keys.firstOrNull()
    }

    // Heaviest listeners go first; the first one returning true consumes the click.
    protected fun executeClickListeners(position: LatLng) {
        // sortedByDescending works on a copy and keeps ties in order. With weights 5, 10, 5, the
        // listener with weight 10 runs first, then the two with weight 5 in the order they were
        // added. If the first one returns true, neither of the others runs.
        listeners.sortedByDescending {
            it.weight
        }.forEach {
            if (it.listener(position)) {
                return
            }
        }
    }

    /**
     * The current zoom is read first and additional is added to it: zoom 12 with additional 2
     * gives 14, and a negative value zooms out.
     */
    override fun zoomTo(point: LatLng, additional: Double, animate: Boolean) {
        val zoom = getCameraPosition().zoom
        updateCamera(
            CameraPositionUpdate.ToPointZoom(
                BaseLatLngAlt(point.latitude, point.longitude),
                zoom + additional,
                animate
            )
        )
    }

    override fun clusterFinished() {
        // Passes a snapshot of all currently recorded markers.
        clusterFinishedListener?.clusteringFinished(markers.keys.toList())
    }

    override fun updateCamera(sequence: CameraUpdateSequence, onFinished: (() -> Unit)?) {
        // onFinished is optional and runs from the completion callback that the sequence gets when
        // it executes against this engine.
        sequence.execute(this) {
            onFinished?.invoke()
        }
    }


}
