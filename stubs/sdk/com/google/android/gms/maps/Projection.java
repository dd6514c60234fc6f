// Stand-in of play-services-maps' Projection: Web Mercator with 256-pixel tiles from the map's camera
// (target at the centre of the padded view, turned by the bearing; tilt is not drawn).
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        // The camera is read on each call, so one projection follows later moves; the real
        // getProjection returns a snapshot that does not update when the camera moves.
        CameraPosition camera = map.getCameraPosition();
        double dx = worldX(latLng.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double dy = worldY(latLng.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        double angle = -Math.toRadians(camera.bearing);
        return new Point(
            (int) Math.round(map.centerX() + dx * Math.cos(angle) - dy * Math.sin(angle)),
            (int) Math.round(map.centerY() + dx * Math.sin(angle) + dy * Math.cos(angle)));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double sx = point.x - map.centerX(), sy = point.y - map.centerY();
        double angle = Math.toRadians(camera.bearing);
        double dx = sx * Math.cos(angle) - sy * Math.sin(angle);
        double dy = sx * Math.sin(angle) + sy * Math.cos(angle);
        return new LatLng(
            latitude(worldY(camera.target.latitude, camera.zoom) + dy, camera.zoom),
            longitude(worldX(camera.target.longitude, camera.zoom) + dx, camera.zoom));
    }

    public VisibleRegion getVisibleRegion() {
        int width = map.width(), height = map.height();
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = LatLngBounds.builder()
            .include(farLeft).include(farRight).include(nearLeft).include(nearRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    static double worldSize(double zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latitude, double zoom) {
        double radians = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return (1 - Math.log(Math.tan(radians) + 1 / Math.cos(radians)) / Math.PI) / 2 * worldSize(zoom);
    }

    static double longitude(double x, double zoom) {
        return x / worldSize(zoom) * 360.0 - 180.0;
    }

    static double latitude(double y, double zoom) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize(zoom)))));
    }
}
