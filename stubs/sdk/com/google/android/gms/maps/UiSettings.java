// Stand-in of play-services-maps' UiSettings: keeps the switches that the app sets.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean rotate = true, scroll = true, tilt = true, zoom = true, toolbar = true, locationButton = true;

    UiSettings() {}

    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }

    public boolean isRotateGesturesEnabled() { return rotate; }

    /**
     * Only stored: a drag on the MapView here still moves the camera when scroll gestures are off,
     * unlike the real map.
     */
    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }

    public boolean isScrollGesturesEnabled() { return scroll; }

    public void setTiltGesturesEnabled(boolean enabled) { tilt = enabled; }

    public boolean isTiltGesturesEnabled() { return tilt; }

    public void setZoomGesturesEnabled(boolean enabled) { zoom = enabled; }

    public boolean isZoomGesturesEnabled() { return zoom; }

    public void setMapToolbarEnabled(boolean enabled) { toolbar = enabled; }

    public boolean isMapToolbarEnabled() { return toolbar; }

    public void setMyLocationButtonEnabled(boolean enabled) { locationButton = enabled; }

    public boolean isMyLocationButtonEnabled() { return locationButton; }
}
