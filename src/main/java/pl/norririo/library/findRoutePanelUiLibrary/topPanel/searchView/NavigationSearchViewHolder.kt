/*
 * Binds one search result row: its name, an optional subtitle, an icon and, for results that have
 * a position, a distance and a direction arrow measured from the last cached device location. bind
 * calls getDistanceAndAngle, which reads the cached location through lastCachedPosition and gets a
 * bearing from angleFromCoordinate. The distance views are hidden when the result has no position
 * or there is no successful location. Each branch sets both the shown and the hidden state because
 * holders are reused for other rows.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.searchLibrary.result.Positionable
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class NavigationSearchViewHolder(itemView: View) : BaseViewHolder<SearchResultRow>(itemView) {

    private val searchResultName = itemView.findViewById<TextView>(R.id.row_search_result_name)
    private val searchResultSubtitle = itemView.findViewById<TextView>(R.id.row_search_result_subtitle)
    private val icon = itemView.findViewById<ImageView>(R.id.row_search_result_icon)
    private val navigationDistanceText =
        itemView.findViewById<TextView>(R.id.row_navigation_search_distance_value)
    private val navigationDistanceArrow =
        itemView.findViewById<ImageView>(R.id.row_navigation_search_distance_arrow)

    override fun bind(position: Int, entity: SearchResultRow) {
        val searchResult = entity.searchResult
        val hint = searchResult.hintText.getText(itemView.context)
        searchResultName.text = hint
        // Clears any image left by a previously bound row, since the load below runs only when an
        // icon exists.
        if (searchResult.icon == null) icon.setImageDrawable(null)
        searchResult.icon?.load(itemView)?.loadInto(icon)

        val subtitleText = searchResult.subtitleText
        if (subtitleText != null) {
            searchResultSubtitle.showView()
            searchResultSubtitle.text = subtitleText.getText(itemView.context)
            // The name is padded down only when a subtitle is shown, and the else branch resets
            // the padding to zero for reused rows.
            searchResultName.setTopPadding(itemView.context.dip(4))
        } else {
            searchResultName.setTopPadding(0)
            searchResultSubtitle.hideView()
        }

        val extra = getDistanceAndAngle(searchResult)
        if (extra != null) {
            val (distance, angle) = extra
            navigationDistanceArrow.showView()
            navigationDistanceText.showView()
            navigationDistanceText.text = distance.toStringKmMetres()
            // angleFromCoordinate returns the bearing counted counter-clockwise, so subtracting it
            // from 360 turns it back into the clockwise rotation a View uses. A due-east bearing
            // of 90 comes back as 270, and 360 - 270 gives 90.
            navigationDistanceArrow.rotation = 360f - angle
        } else {
            navigationDistanceArrow.hideView()
            navigationDistanceText.hideView()
        }

    }

    fun getDistanceAndAngle(
        searchResult: SearchResult
    ): Pair<Distance, Float>? {
        if (searchResult !is Positionable) return null
        val position = searchResult.position
        // Stored in a local because the property queries the location provider on every access.
        val lastCachedPosition = lastCachedPosition ?: return null
        val distance = lastCachedPosition.distanceToPoint(position)
        val angle = lastCachedPosition.angleFromCoordinate(position)
        return distance to angle.toFloat()
    }

    fun LatLng.angleFromCoordinate(
            position: LatLng
    ): Double {
        // Coordinates are in degrees, the trigonometric functions expect radians
        val destinationLat = Math.toRadians(position.latitude)
        val destinationLong = Math.toRadians(position.longitude)
        val startLat = Math.toRadians(this.latitude)
        val startLong = Math.toRadians(this.longitude)

        val dLon = (destinationLong - startLong)

        val y = sin(dLon) * cos(destinationLat)
        val x = cos(startLat) * sin(destinationLat) - (sin(startLat)
                * cos(destinationLat) * cos(dLon))

        // This is the initial great-circle bearing from this point to position, in radians from
        // north toward east. For two points on the equator with the destination to the east, y =
        // sin(dLon) and x = 0, so atan2 gives 90 degrees.
        var brng = atan2(y, x)

        brng = Math.toDegrees(brng)
        // Shifts the -180..180 range of atan2 into 0..360, so the flip below yields a value in (0,
        // 360].
        brng = (brng + 360) % 360
        brng = 360 - brng // count degrees counter-clockwise - remove to make clockwise

        return brng
    }

    /**
     * Treats degree differences as flat plane coordinates and returns the direction from point to
     * this, clockwise from north in 0..360. For example, it gives 90 when this lies due east of
     * point.
     */
    fun LatLngAlt.angleToPoint2(point: LatLngAlt): Double {
        val relativeX = longitude - point.longitude
        val relativeY = latitude - point.latitude
        val rad = atan2(relativeX, relativeY)
        val deg = 180 * rad / Math.PI
        return (360 + deg) % 360
    }

    private val lastCachedPosition: LatLngAlt?
        get() {
            val lastCachedLocation = getLastCachedLocation()
            // Any state other than Success yields null, which hides the distance views; only
            // latitude and longitude are passed to create.
            return if (lastCachedLocation is LocationState.Success) {
                val location = lastCachedLocation.location
                LatLngAlt.create(
                    location.latitude,
                    location.longitude
                )
            } else null
        }

}
