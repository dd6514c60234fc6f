// Stand-in of play-services-maps' MapView, whose renderer lives in Google Play services (which Robolectric
// lacks): a plain FrameLayout whose map is ready at once. A tap is a click (markers first), a drag moves
// the camera as a gesture. Replaces the AAR's class of the same name (tools/android-build.sh).
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final float TOUCH_SLOP = 8f;
    private final GoogleMap map = new GoogleMap(this);
    private float downX, downY, lastX, lastY;
    private boolean moving;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // The callback runs before this returns; the real view calls it later on the main thread.
        callback.onMapReady(map);
    }

    /**
     * These lifecycle calls do nothing here, while the real view needs each one forwarded from its
     * host.
     */
    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.renderTiles();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moving && Math.hypot(x - downX, y - downY) > TOUCH_SLOP) {
                    moving = true;
                    map.moveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                }
                if (moving) {
                    map.moveBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moving) map.moveEnded();
                else map.click(new Point((int) x, (int) y));
                moving = false;
                break;
        }
        return true;
    }
}
