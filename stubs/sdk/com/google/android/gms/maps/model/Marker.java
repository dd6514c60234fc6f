// Stand-in of play-services-maps' Marker: kept by the stand-in GoogleMap from its options.
package com.google.android.gms.maps.model;

import android.graphics.Point;
import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;
    private LatLng position;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
        this.position = options.getPosition();
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public float getAlpha() { return options.getAlpha(); }

    public float getZIndex() { return options.getZIndex(); }

    public void remove() { owner.remove(this); }

    public void showInfoWindow() { infoWindowShown = true; }

    public void hideInfoWindow() { infoWindowShown = false; }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    /** Whether the icon, drawn with its anchor at [at], holds [point]. */
    public boolean contains(Point at, Point point) {
        BitmapDescriptor icon = options.getIcon();
        // A marker without an icon can't be tapped here; the real map draws a default pin for it,
        // and taps on that pin reach the marker.
        if (icon == null) return false;
        float left = at.x - options.getAnchorU() * icon.bitmap.getWidth();
        float top = at.y - options.getAnchorV() * icon.bitmap.getHeight();
        return point.x >= left && point.x <= left + icon.bitmap.getWidth()
            && point.y >= top && point.y <= top + icon.bitmap.getHeight();
    }
}
