/*
 * Adapts a GoogleMap to the BaseMapEngine contract, using Bitmap icons and Google's Polygon,
 * Polyline and Marker objects as engine handles. The init block routes map clicks, camera idle,
 * camera move, gesture-started and marker-click events to the base class's listener collections
 * and handlers. Shapes are added to and removed from the map directly, camera changes go through
 * GoogleMapCameraUpdater and tiles through GoogleMapTileOverlay. createEngineMarker turns the
 * MarkerCreateInfo made by drawMarker into the engine's own Marker with a fresh id.
 */
package pl.norririo.google_engine

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import java.util.concurrent.atomic.AtomicLong
import pl.norririo.google_engine.extensions.asGoogleOptions
import pl.norririo.google_engine.extensions.toLatLng
import pl.norririo.google_engine.tile.GoogleMapTileOverlay
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPaddings
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.listeners.ClusterFinishedListener
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.map_engine.marker.MarkerCreateInfo
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType
import pl.norririo.map_engine.tile.MapTile

class GoogleMapEngine(
    val context: Context,
    val googleMap: GoogleMap,
) : BaseMapEngine<Bitmap, Polygon, Polyline, Marker>() {

    /**
     * incrementAndGet makes the first id 1 and each later one 1 larger, so ids are unique within
     * one engine instance.
     */
    private val lastId: AtomicLong = AtomicLong(0L)

    private val cameraUpdater = GoogleMapCameraUpdater(googleMap, context)

    private val tileOverlay = GoogleMapTileOverlay(this)
    /**
     * Keeps listeners in the order they were added; adding the same listener twice makes it fire
     * twice.
     */
    private val onGestureListeners = mutableListOf<MoveGestureListener>()

    init {
        googleMap.setOnMapClickListener {
            // Google's click coordinates are converted to the library LatLng before the base class
            // dispatches them.
            executeClickListeners(it.toLatLng())
        }
        googleMap.setOnCameraIdleListener {
            onMapIdleListeners.forEach { it() }
        }
        googleMap.setOnCameraMoveListener {
            onMapMoveListeners.forEach { it() }
        }

        googleMap.setOnCameraMoveStartedListener { reason ->
            when (reason) {
                1 -> {// movement started by a user gesture
                    // Every listener receives onGestureStart before any receives onMove, because
                    // the two loops run one after the other; other move reasons are ignored.
                    onGestureListeners.forEach { listener ->
                        listener.onGestureStart()
                    }
                    onGestureListeners.forEach { listener ->
                        listener.onMove()
                    }
                }

                else -> {}
            }
        }

        googleMap.setOnMarkerClickListener {
            // Returning true tells Google Maps the click is consumed, so its default marker
            // behaviour of centring the camera and showing an info window does not run.
            onMarkerClicked(it)
            return@setOnMarkerClickListener true
        }
    }

    internal fun setClusterFinishedListener(listener: ClusterFinishedListener) {
        // Stores the listener in the field inherited from the base class, replacing any earlier
        // one.
        clusterFinishedListener = listener
    }

    /**
     * The position is read from the drawn Google marker rather than from the options; size, anchor
     * and tag come from the create info.
     */
    override fun createEngineMarker(markerInfo: MarkerCreateInfo<Marker, Bitmap>): pl.norririo.map_engine.marker.Marker {
        return pl.norririo.map_engine.marker.Marker(
            position = markerInfo.marker.position.toLatLng(),
            height = markerInfo.height,
            width = markerInfo.width,
            anchorType = markerInfo.anchorType,
            tag = markerInfo.tag,
            id = lastId.incrementAndGet(),
        )
    }

    override fun drawMarker(markerOptions: MarkerOptions<Bitmap>): MarkerCreateInfo<Marker, Bitmap> {
        val googleOptions = markerOptions.asGoogleOptions()
        // addMarker returns a nullable marker, and a null result throws here instead of producing
        // info without a map object.
        val googleMarker = googleMap.addMarker(googleOptions)!!
        googleMarker.tag = markerOptions.tag
        // Width and height are the icon bitmap's pixel dimensions, and the original options travel
        // with the Google marker.
        return MarkerCreateInfo(googleMarker, markerOptions.icon.height, markerOptions.icon.width, markerOptions.anchorType, markerOptions.tag, markerOptions)
    }

    override fun drawPolygon(polygonOptions: PolygonOptions): Polygon {
        return googleMap.addPolygon(polygonOptions.asGoogleOptions())
    }

    override fun drawPolyline(polylineOptions: PolylineOptions): Polyline {
        // Only normal polylines with an offset of exactly zero are accepted; both checks throw
        // before anything is added to the map.
        if (polylineOptions.type !is PolylineType.Normal) {
            throw IllegalArgumentException("Google cannot render different type of polylines")
        }
        if (polylineOptions.offset != 0f) {
            throw IllegalArgumentException("Google cannot render polylines with offset")
        }
        val googleOptions = polylineOptions.asGoogleOptions()
        val polyline = googleMap.addPolyline(googleOptions)
        polyline.tag = polylineOptions.tag
        return polyline
    }

    override fun eraseMarker(marker: Marker) {
        marker.remove()
    }

    override fun erasePolygon(polygon: Polygon) {
        polygon.remove()
    }

    /**
     * The type is not needed here because drawPolyline only ever adds normal Google polylines.
     */
    override fun erasePolyline(polyline: Polyline, type: PolylineType) {
        polyline.remove()
    }

    override fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener) {
        onGestureListeners.add(onMoveGestureListener)
    }

    override fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener) {
        TODO("Not yet implemented")
    }

    override fun addTile(mapTile: MapTile, atIndex: Int) {
        // The index is ignored; the overlay receives the tile without a position.
        tileOverlay.add(mapTile)
    }

    override fun setTile(mapTile: MapTile) {
        tileOverlay.set(mapTile)
    }

    override suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int) {
        // This follows the same non-suspending path, so it completes without suspending.
        addTile(mapTile, atIndex)
    }

    override fun getCameraPosition(): CameraPosition {
        val position = googleMap.cameraPosition
        // Google's float zoom, bearing and tilt are widened to Double. Paddings are always
        // reported as empty, whatever the camera updater has applied.
        return CameraPosition(
            latitude = position.target.latitude,
            longitude = position.target.longitude,
            zoom = position.zoom.toDouble(),
            bearing = position.bearing.toDouble(),
            tilt = position.tilt.toDouble(),
            paddings = CameraPaddings.empty,
        )
    }

    override fun getVisibleBounds(): MapBounds {
        val visibleRegion = googleMap.projection.visibleRegion
        // The visible region's four corners become MapBounds, and a null result from fromOrNull
        // throws a NullPointerException.
        return MapBounds.fromOrNull(
            visibleRegion.farLeft.toLatLng(), visibleRegion.farRight.toLatLng(), visibleRegion.nearLeft.toLatLng(), visibleRegion.nearRight.toLatLng(),
        )!!
    }

    override fun removeTile(mapTile: MapTile) {
        TODO("Not yet implemented")
    }

    override suspend fun removeTileSuspend(mapTile: MapTile) {
        TODO("Not yet implemented")
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.setRotateGesturesEnabled(enabled)
    }

    override fun setScrollGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.setScrollGesturesEnabled(enabled)
    }

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.setTiltGesturesEnabled(enabled)
    }

    override fun setZoomGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.setZoomGesturesEnabled(enabled)
    }

    override fun showUserLocationMarker(markerColor: Int?, circleColor: Int?, markerIcon: Int?, compassArrowColor: Int?) {
        // The colour and icon arguments are ignored. This enables Google's own location layer,
        // which requires location permission at runtime or throws a SecurityException.
        googleMap.setMyLocationEnabled(true)
    }

    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)?) {
        cameraUpdater.update(
            cameraUpdate = cameraPositionUpdate,
            onFinished = onFinished,
        )
    }

    override fun updateMarker(marker: pl.norririo.map_engine.marker.Marker, options: MarkerOptions<Bitmap>): Boolean {
        TODO("Not yet implemented")
    }
}
