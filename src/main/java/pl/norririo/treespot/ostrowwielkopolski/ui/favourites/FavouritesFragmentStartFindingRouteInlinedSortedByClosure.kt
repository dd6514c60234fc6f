/*
 * Compares two places by their distanceToPoint from one fixed lastUserPosition, so sorting with it
 * puts the nearest place first and the farthest last.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.favourites

import kotlin.comparisons.compareValues
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.commonModel.model.place.AppPlace

// Orders places by their distance from the last known user position
class FavouritesFragmentStartFindingRouteInlinedSortedByClosure(
    private val lastUserPosition: LatLngAlt
) : Comparator<AppPlace> {

    /**
     * Example: distances of 120 and 45 give a positive result, so place1 sorts before place, while
     * equal distances give 0. Each position must be a LatLng, or the cast throws.
     */
    override fun compare(place: AppPlace, place1: AppPlace): Int {
        return compareValues(
            lastUserPosition.distanceToPoint(place.position as LatLng),
            lastUserPosition.distanceToPoint(place1.position as LatLng)
        )
    }
}
