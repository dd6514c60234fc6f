/*
 * Declares a map-rendering contract parameterized by T, the icon type that MarkerOptions carries.
 * It covers camera moves, tile layers, gesture toggles, map listeners, markers, polylines,
 * polygons, visible bounds and cluster clicks. Camera changes take either a single
 * CameraPositionUpdate or a CameraUpdateSequence, each with an optional callback for when it
 * finishes. Tile additions and removals each come in a plain and a suspend form, and additions
 * default atIndex to -1.
 */
package pl.norririo.map_engine.engine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.Polygon
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.tile.MapTile

@Suppress("TooManyFunctions")
interface MapEngine<T> {
    // Camera operations
    fun getCameraPosition(): CameraPosition
    /**
     * With the defaults, zoomTo(point) animates and passes 1.0 as additional.
     */
    fun zoomTo(point: LatLng, additional: Double = 1.0, animate: Boolean = true)
    fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)? = null)
    /**
     * Overload for a whole CameraUpdateSequence; as in the single-update form, onFinished is
     * optional and defaults to null.
     */
    fun updateCamera(sequence: CameraUpdateSequence, onFinished: (() -> Unit)? = null)

    // Map configuration
    fun setTile(mapTile: MapTile)
    fun setZoomGesturesEnabled(enabled: Boolean)
    fun setRotateGesturesEnabled(enabled: Boolean)
    fun setScrollGesturesEnabled(enabled: Boolean)
    fun setTiltGesturesEnabled(enabled: Boolean)
    /**
     * Every styling argument is a nullable Int defaulting to null, so the marker can be shown with
     * no arguments at all.
     */
    fun showUserLocationMarker(
        markerColor: Int? = null,
        circleColor: Int? = null,
        markerIcon: Int? = null,
        compassArrowColor: Int? = null
    )

    // Tiles
    fun addTile(mapTile: MapTile, atIndex: Int = -1)
    suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int = -1)
    fun removeTile(mapTile: MapTile)
    suspend fun removeTileSuspend(mapTile: MapTile)

    // Map listeners
    fun addOnMapClickListener(weight: Int = 1, onMapClickListener: (LatLng) -> Boolean)
    fun addOnMapMoveListener(onMapMoveListener: () -> Unit)
    fun addOnMapIdleListener(onMapIdleListener: () -> Unit)
    fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener)
    fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener)

    // Markers
    fun addMarker(markerOptions: MarkerOptions<T>): Marker
    fun removeMarker(marker: Marker)
    /**
     * Takes a complete MarkerOptions, so position, icon and anchorType must be supplied again even
     * when only one field changes, and reports its outcome as a Boolean.
     */
    fun updateMarker(marker: Marker, options: MarkerOptions<T>): Boolean
    fun setOnMarkerClickListener(listener: (Marker) -> Unit)
    fun getMarkers(): List<Marker>
    fun removeAllMarkers()

    // Polylines and polygons
    fun addPolyline(polylineOptions: PolylineOptions): Polyline
    fun removePolyline(polyline: Polyline)
    /**
     * The per-polyline listener receives a LatLng, while the per-polygon listener below receives
     * no arguments.
     */
    fun addOnPolylineListener(polyline: Polyline, listener: (LatLng) -> Unit)
    fun removeOnClickListener(polyline: Polyline)
    /**
     * Unlike the per-shape listeners, this callback gets a list of polylines together with a
     * LatLng.
     */
    fun setOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit)
    fun addPolygon(polygonOptions: PolygonOptions): Polygon
    fun removePolygon(polygon: Polygon)
    fun addOnPolygonListener(polygon: Polygon, listener: () -> Unit)
    fun removeOnClickListener(polygon: Polygon)
    fun setOnPolygonsClickListener(listener: (List<Polygon>, LatLng) -> Unit)

    // Visibility operations
    fun getVisibleBounds(): MapBounds

    // Clustering
    fun addOnClusterClickListener(listener: (Pair<Marker, Cluster<*>>) -> Unit)
    fun addOnClusterItemClickListener(listener: (Pair<Marker, ClusterItem>) -> Unit)
    fun clusterFinished()
}
