/*
 * Builds camera updates for the map engine: an animated zoom to one point, or a fit of the camera
 * to a list of points with either zero padding or fixed padding. Padding values go through the
 * Context's dip helper. animationSequenceForMapRoute wraps the padded fit in a sequence animated
 * over 250 ms.
 */
package pl.norririo.componentMainMap.features.map.shared

import android.content.Context
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence

/**
 * Wraps one animated ToPointZoom in a sequence lasting 200 ms.
 */
internal fun animateSequenceToPositionWithDefaultSettings(position: LatLng): CameraUpdateSequence {
    return CameraUpdateSequence(
        CameraPositionUpdate.ToPointZoom(
            latLng = position,
            animate = true,
            duration = 200.milliseconds
        )
    )
}

/**
 * All four paddings are zero. It does not animate unless asked, and the duration stays null unless
 * one is given.
 */
internal fun Context.defaultAnimationWithoutMapPaddings(
    points: List<LatLng>,
    animate: Boolean = false,
    duration: Duration? = null,
) = CameraPositionUpdate.ToPointListCustomPadding(
    points = points,
    paddingTop = dip(0),
    paddingLeft = dip(0),
    paddingRight = dip(0),
    paddingBottom = dip(0),
    animate = animate,
    duration = duration
)

internal fun Context.animationSequenceForMapRoute(points: List<LatLng>) = CameraUpdateSequence(
    defaultAnimationWithPaddings(
        points = points,
        animate = true,
        duration = 250.milliseconds
    )
)

/**
 * The bottom padding of 300 is far larger than the sides (60, 70) and the top (30), so the fitted
 * points sit toward the top of the view.
 */
internal fun Context.defaultAnimationWithPaddings(
    points: List<LatLng>,
    animate: Boolean = false,
    duration: Duration? = null,
) = CameraPositionUpdate.ToPointListCustomPadding(
    points = points,
    paddingTop = dip(30),
    paddingLeft = dip(60),
    paddingRight = dip(70),
    paddingBottom = dip(300),
    animate = animate,
    duration = duration
)
