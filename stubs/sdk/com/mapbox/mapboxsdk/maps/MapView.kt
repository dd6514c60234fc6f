// Stand-in of the Mapbox Maps SDK's MapView: a plain FrameLayout whose map is ready at once. It turns
// touches into map gestures: a tap is a click, a long press a long click, a drag moves the camera, two fingers turning turn it.
package com.mapbox.mapboxsdk.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.atan2
import kotlin.math.hypot

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mapboxMap by lazy { MapboxMap(this) }
    private var downPoint: PointF? = null
    private var lastPoint: PointF? = null
    private var moving = false
    private var rotating = false
    private var lastAngle = 0.0

    /**
     * The callback runs at once, inside this call; the SDK's MapView defers it until its map has
     * been set up.
     */
    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(mapboxMap)

    // The renderer's lifecycle: nothing to start or stop here.
    fun onCreate(savedInstanceState: android.os.Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onLowMemory() {}
    fun onSaveInstanceState(outState: android.os.Bundle) {}
    fun onDestroy() {}

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mapboxMap.renderRasterTiles()
    }

    private fun MotionEvent.angle() =
        Math.toDegrees(atan2((getY(1) - getY(0)).toDouble(), (getX(1) - getX(0)).toDouble()))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val point = PointF(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = point
                lastPoint = point
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                rotating = true
                lastAngle = event.angle()
                mapboxMap.rotateBegin()
            }
            MotionEvent.ACTION_MOVE -> if (rotating && event.pointerCount >= 2) {
                val angle = event.angle()
                mapboxMap.rotateBy(angle - lastAngle)
                lastAngle = angle
            } else if (!rotating) {
                val start = downPoint ?: return true
                if (!moving && hypot(point.x - start.x, point.y - start.y) > touchSlop) {
                    moving = true
                    mapboxMap.moveBegin()
                }
                if (moving) {
                    val last = lastPoint ?: start
                    mapboxMap.moveBy(point.x - last.x, point.y - last.y)
                    lastPoint = point
                }
            }
            MotionEvent.ACTION_POINTER_UP -> if (rotating) mapboxMap.rotateEnd()
            MotionEvent.ACTION_UP -> {
                when {
                    moving -> mapboxMap.moveEnd()
                    // A long click is found only when the finger lifts, while the SDK reports it
                    // as soon as the timeout passes.
                    !rotating && event.eventTime - event.downTime >= android.view.ViewConfiguration.getLongPressTimeout() ->
                        mapboxMap.longClick(point)
                    !rotating -> mapboxMap.click(point)
                }
                moving = false
                rotating = false
                downPoint = null
            }
        }
        return true
    }

    private companion object {
        const val touchSlop = 8f
    }
}
