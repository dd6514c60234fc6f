/*
 * Moves or animates the GoogleMap camera, temporarily widening the map padding for update types
 * that carry their own paddings. The four padding properties push their combined values to the map
 * through updatePaddings unless deferPaddingUpdate is set. update converts the request, and
 * withPaddingsFrom applies the temporary paddings, runs the move and writes the previous values
 * back. For animated moves the restored values wait in the fields until the callback from
 * createCallback pushes them when the animation ends or is cancelled.
 */
package pl.norririo.google_engine

import android.content.Context
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import pl.norririo.google_engine.extensions.toGoogleUpdate
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

internal class GoogleMapCameraUpdater(
    val googleMap: GoogleMap,
    val context: Context,
) {

    /**
     * Setting any padding sends all four current values to the map at once, unless a deferral is
     * active; in that case the value is only stored until updatePaddings next runs unblocked.
     */
    var leftPadding = 0
        set(value) {
            field = value
            updatePaddings()
        }
    var topPadding = 0
        set(value) {
            field = value
            updatePaddings()
        }
    var rightPadding = 0
        set(value) {
            field = value
            updatePaddings()
        }
    var bottomPadding = 0
        set(value) {
            field = value
            updatePaddings()
        }

    /**
     * True only between the start of an animated camera change and its finish or cancel callback;
     * while true, padding writes stay in the fields instead of reaching the map.
     */
    private var deferPaddingUpdate = false

    private fun updatePaddings() {
        if (deferPaddingUpdate) return
        googleMap.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }

    /**
     * For animated moves onFinished runs from the map callback when the animation completes, never
     * on cancel; for instant moves it runs synchronously right after moveCamera.
     */
    fun update(
        cameraUpdate: CameraPositionUpdate,
        onFinished: (() -> Unit)?,
    ) {
        val callback = createCallback(onFinished)
        withPaddingsFrom(cameraUpdate) { update: CameraUpdate, animate: Boolean ->
            if (animate) {
                // A null duration falls back to the shared default, and the Duration is truncated
                // to whole milliseconds and narrowed to Int, so 1.5 seconds becomes 1500.
                googleMap.animateCamera(
                    update,
                    (cameraUpdate.duration ?: CameraPositionUpdate.defaultAnimationDuration).inWholeMilliseconds.toInt(),
                    callback,
                )
            } else {
                googleMap.moveCamera(update)
                // This runs before withPaddingsFrom writes back the previous paddings, so the
                // temporary paddings are still on the map when onFinished runs.
                onFinished?.invoke()
            }
        }
    }

    // Applies the update's paddings for the duration of the camera change, then restores the previous ones.
    private fun withPaddingsFrom(
        cameraUpdate: CameraPositionUpdate,
        updateFunction: (CameraUpdate, Boolean) -> Unit,
    ) {
        deferPaddingUpdate = false
        val cameraPosition = googleMap.cameraPosition
        // The pair holds the Google camera update, built against the current position, and whether
        // it should be animated.
        val pair = cameraUpdate.toGoogleUpdate(cameraPosition)
        if (cameraUpdate is CameraPositionUpdate.ToPointZoom) {
            // Each old value is captured before it is replaced. Left, right and bottom get the
            // update's padding plus a fixed context.dip amount, and top gets paddingTop alone.
            // With paddingLeft 20 and context.dip(50) returning 100, the map uses a left padding
            // of 120 during the move.
            leftPadding.let { oldLeft ->
                leftPadding = cameraUpdate.paddingLeft + context.dip(50)
                topPadding.let { oldTop ->
                    topPadding = cameraUpdate.paddingTop
                    rightPadding.let { oldRight ->
                        rightPadding = cameraUpdate.paddingRight + context.dip(50)
                        bottomPadding.let { oldBottom ->
                            bottomPadding = cameraUpdate.paddingBottom + context.dip(150)
                            // This is set only after the temporary paddings have reached the map,
                            // so they apply to this move; when animating, it keeps the restore
                            // below from reaching the map mid-animation.
                            deferPaddingUpdate = pair.second
                            updateFunction(pair.first, pair.second)
                            // For an instant move these writes go straight to the map; for an
                            // animated one they only update the fields.
                            leftPadding = oldLeft
                            topPadding = oldTop
                            rightPadding = oldRight
                            bottomPadding = oldBottom
                        }
                    }
                }
            }
        } else if (cameraUpdate is CameraPositionUpdate.ToPointListCustomPadding) {
            leftPadding.let { oldLeft ->
                leftPadding = cameraUpdate.paddingLeft + context.dip(50)
                topPadding.let { oldTop ->
                    topPadding = cameraUpdate.paddingTop
                    rightPadding.let { oldRight ->
                        rightPadding = cameraUpdate.paddingRight + context.dip(50)
                        bottomPadding.let { oldBottom ->
                            bottomPadding = cameraUpdate.paddingBottom + context.dip(150)
                            deferPaddingUpdate = pair.second
                            updateFunction(pair.first, pair.second)
                            leftPadding = oldLeft
                            topPadding = oldTop
                            rightPadding = oldRight
                            bottomPadding = oldBottom
                        }
                    }
                }
            }
        } else if (cameraUpdate is CameraPositionUpdate.WithAttributes) {
            leftPadding.let { oldLeft ->
                leftPadding = cameraUpdate.paddingLeft + context.dip(50)
                topPadding.let { oldTop ->
                    topPadding = cameraUpdate.paddingTop
                    rightPadding.let { oldRight ->
                        rightPadding = cameraUpdate.paddingRight + context.dip(50)
                        bottomPadding.let { oldBottom ->
                            bottomPadding = cameraUpdate.paddingBottom + context.dip(150)
                            deferPaddingUpdate = pair.second
                            updateFunction(pair.first, pair.second)
                            leftPadding = oldLeft
                            topPadding = oldTop
                            rightPadding = oldRight
                            bottomPadding = oldBottom
                        }
                    }
                }
            }
        } else {
            // Other update types run with the current paddings unchanged.
            updateFunction(pair.first, pair.second)
        }
    }

    /**
     * Both outcomes clear the deferral and push the restored paddings that withPaddingsFrom left
     * in the fields.
     */
    private fun createCallback(onFinished: (() -> Unit)?) = object : GoogleMap.CancelableCallback {
        override fun onFinish() {
            deferPaddingUpdate = false
            updatePaddings()
            onFinished?.invoke()
        }

        // A cancelled animation does not call onFinished.
        override fun onCancel() {
            deferPaddingUpdate = false
            updatePaddings()
        }
    }
}
