// Stand-in of play-services-maps' GoogleMap (the renderer lives in Google Play services, which Robolectric
// lacks). It keeps its camera, markers, polylines, polygons and tile overlays, fetches the tiles of the
// view from each overlay's provider, answers projection from its camera, and calls the app's listeners:
// a camera change is a start, a move and an idle; taps and drags come from its MapView.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener { void onMapClick(LatLng latLng); }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface OnCameraMoveListener { void onCameraMove(); }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }

    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }

    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private LatLngBounds targetBounds;
    private float minZoom = 0f, maxZoom = 21f;
    private boolean myLocationEnabled;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    /**
     * Stored but never called, as the MapView here has no long press; the real map calls it on a
     * long press.
     */
    private OnMapLongClickListener mapLongClickListener;
    /**
     * The polyline and polygon listeners are kept but never called in this stub, since a tap only
     * tests markers; the real map calls them on taps on clickable shapes.
     */
    private OnPolylineClickListener polylineClickListener;
    private OnPolygonClickListener polygonClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() { return camera; }

    public Projection getProjection() { return projection; }

    public UiSettings getUiSettings() { return uiSettings; }

    public int getMapType() { return mapType; }

    public void setMapType(int type) { mapType = type; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /**
     * Only stored: the real map throws SecurityException when this is enabled without a location
     * permission, and draws a location dot, which this stub never does.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void moveCamera(CameraUpdate update) {
        moveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        camera = limited(update.target.positionFor(this));
        moved();
        moveEnded();
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) { targetBounds = bounds; }

    public void setMinZoomPreference(float zoom) { minZoom = zoom; }

    public void setMaxZoomPreference(float zoom) { maxZoom = zoom; }

    /** [position] with its zoom within the preferences and its target within the bounds, if they are set. */
    private CameraPosition limited(CameraPosition position) {
        LatLng target = position.target;
        if (targetBounds != null) {
            target = new LatLng(
                Math.max(targetBounds.southwest.latitude, Math.min(targetBounds.northeast.latitude, target.latitude)),
                Math.max(targetBounds.southwest.longitude, Math.min(targetBounds.northeast.longitude, target.longitude)));
        }
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        return new CameraPosition(target, zoom, position.tilt, position.bearing);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /** Not animated: the camera is where the update says at once. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // The duration is ignored and onFinish runs before this returns; the real map animates
        // over time and calls back later, or calls onCancel when interrupted.
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options.getTileProvider(), tileOverlays);
        tileOverlays.add(overlay);
        // The tiles are fetched at once on the calling thread, while the real map asks the
        // provider on background threads.
        renderTiles();
        return overlay;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        tileOverlays.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { cameraMoveListener = listener; }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) { mapLongClickListener = listener; }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) { polylineClickListener = listener; }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) { polygonClickListener = listener; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    /** The view of [marker]'s info window, from the adapter if one is set. */
    View infoWindow(Marker marker) {
        // With no adapter this gives null; the real map then shows its default window with the
        // marker's title and snippet.
        if (infoWindowAdapter == null) return null;
        View window = infoWindowAdapter.getInfoWindow(marker);
        return window != null ? window : infoWindowAdapter.getInfoContents(marker);
    }

    /** A tap on the shown info window of [marker]. */
    void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }

    int width() { return view.getWidth(); }

    int height() { return view.getHeight(); }

    int paddedWidth() { return width() - paddingLeft - paddingRight; }

    int paddedHeight() { return height() - paddingTop - paddingBottom; }

    double centerX() { return paddingLeft + paddedWidth() / 2.0; }

    double centerY() { return paddingTop + paddedHeight() / 2.0; }

    void moveStarted(int reason) {
        if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
    }

    private void moved() {
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    void moveEnded() {
        renderTiles();
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    /** A drag by (dx, dy) pixels: the map follows the finger. */
    void moveBy(float dx, float dy) {
        LatLng target = projection.fromScreenLocation(
            new Point((int) Math.round(centerX() - dx), (int) Math.round(centerY() - dy)));
        camera = CameraPosition.builder(camera).target(target).build();
        moved();
    }

    /** A tap: the topmost marker whose icon holds the point, else the map. */
    void click(Point point) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.contains(projection.toScreenLocation(marker.getPosition()), point)) {
                // When the listener is unset or returns false, the real map also moves the camera
                // to the marker; here only the info window flag is set.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(point));
    }

    /** Asks each tile overlay for the tiles that the view shows, 256 pixels each. */
    void renderTiles() {
        if (width() == 0 || height() == 0) return;
        int zoom = (int) Math.max(0, Math.min(21, Math.floor(camera.zoom)));
        int size = 1 << zoom;
        LatLng northEast = projection.getVisibleRegion().latLngBounds.northeast;
        LatLng southWest = projection.getVisibleRegion().latLngBounds.southwest;
        int minX = tile(Projection.worldX(southWest.longitude, zoom), size);
        int maxX = tile(Projection.worldX(northEast.longitude, zoom), size);
        int minY = tile(Projection.worldY(northEast.latitude, zoom), size);
        int maxY = tile(Projection.worldY(southWest.latitude, zoom), size);
        for (TileOverlay overlay : tileOverlays)
            for (int x = minX; x <= maxX; x++)
                for (int y = minY; y <= maxY; y++) overlay.load(x, y, zoom);
    }

    private static int tile(double world, int size) {
        return (int) Math.max(0, Math.min(size - 1, Math.floor(world / 256)));
    }
}
