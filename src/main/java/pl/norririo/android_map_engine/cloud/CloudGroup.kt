/*
 * Holds one cloud's view together with its anchor state. Assigning position also shows or hides
 * the view, so a non-null position means visible. Equality and hashing use only tag, in line with
 * how CloudContainer looks up groups by tag. moveTo centres the view horizontally on the screen
 * point with its bottom edge there, shifted down by topMargin.
 */
package pl.norririo.android_map_engine.cloud

import android.graphics.PointF
import android.view.ViewGroup
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.map_engine.marker.Marker

class CloudGroup(
    val containerView: ViewGroup,
    val tag: String,
    val topMarginPolicy: (Marker?) -> Int
) {

    /**
     * Set only when shown for a marker; null for coordinate-anchored clouds.
     */
    internal var bindedMarker: Marker? = null

    internal var position: LatLng? = null
        set(value) {
            field = value
            when (field) {
                null -> {
                    hideView(containerView)
                }
                else -> {
                    showView(containerView)
                }
            }
        }

    internal var topMargin: Int = 0
    internal val hasPosition get() = position != null

    fun onClick(onClick: () -> Unit) {
        onClick(containerView) { onClick() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudGroup) {
            return false
        } else {
            return tag == other.tag
        }
    }

    override fun hashCode(): Int = tag.hashCode()

    internal fun moveTo(point: PointF?) {
        when (point) {
            null -> Unit
            else -> {
                // Posted so width and height are measured. Example: point (200, 500), width 100,
                // height 80, topMargin 10 gives x = 150, y = 430.
                containerView.post {
                    containerView.x = point.x - containerView.width / 2
                    containerView.y = point.y - containerView.height + topMargin
                }
            }
        }
    }

    /**
     * Always false for groups not bound to a marker.
     */
    fun bindedMarkerDisappeared(remainingMarkers: List<Marker>) =
        when (bindedMarker != null) {
            true -> !remainingMarkers.contains(bindedMarker)
            else -> false
        }

    companion object {
        val defaultTopMarginPolicy: (Marker?) -> Int = { 0 }
    }
}
