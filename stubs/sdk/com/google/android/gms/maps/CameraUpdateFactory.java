// Stand-in of play-services-maps' CameraUpdateFactory: a given position, or bounds fitted in the padded view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).target(latLng).build());
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).zoom(zoom).build());
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition())
            .zoom(map.getCameraPosition().zoom + amount).build());
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double west = Projection.worldX(bounds.southwest.longitude, 0);
            double east = Projection.worldX(bounds.northeast.longitude, 0);
            double north = Projection.worldY(bounds.northeast.latitude, 0);
            double south = Projection.worldY(bounds.southwest.latitude, 0);
            // A map that has not been laid out still gets a position here, as the width and height
            // are kept at least one pixel; the real factory's update fails on a map of size 0
            // instead.
            double width = Math.max(1, map.paddedWidth() - 2 * padding);
            double height = Math.max(1, map.paddedHeight() - 2 * padding);
            double zoom = Math.min(
                Math.log(width / Math.max(east - west, 1e-9)), Math.log(height / Math.max(south - north, 1e-9))
            ) / Math.log(2);
            LatLng center = new LatLng(
                Projection.latitude((north + south) / 2, 0), Projection.longitude((west + east) / 2, 0));
            return new CameraPosition(center, (float) Math.max(0, Math.min(21, zoom)), 0f, 0f);
        });
    }
}
