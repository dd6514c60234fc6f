/*
 * Treats two attraction rows as the same item when their attraction identifiers match. Their
 * contents match only when the attraction, the distance and the next-point flag are all equal.
 * When only the distance differs, the new distance is handed on as a change payload.
 */
package pl.norririo.library.navigationViewLibrary.attractions

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback

class AttractionDiffCallback : DefaultItemCallback<AttractionOnRouteRow>() {

    override fun areItemsTheSame(
        oldItem: AttractionOnRouteRow,
        newItem: AttractionOnRouteRow,
    ) = oldItem.attractionOnRoute.attraction.identifier == newItem.attractionOnRoute.attraction.identifier

    override fun areContentsTheSame(
        oldItem: AttractionOnRouteRow,
        newItem: AttractionOnRouteRow,
    ) = oldItem.attractionOnRoute.attraction == newItem.attractionOnRoute.attraction
            && oldItem.distanceToUser == newItem.distanceToUser
            && oldItem.isNextPoint == newItem.isNextPoint

    override fun getChangePayload(
        oldItem: AttractionOnRouteRow,
        newItem: AttractionOnRouteRow,
    ): Any? = if (oldItem.attractionOnRoute.attraction == newItem.attractionOnRoute.attraction
        && oldItem.isNextPoint == newItem.isNextPoint
    ) {
        // Example: the attraction is the same, the next-point flag is unchanged, and the distance
        // goes from 1.2 km to 0.9 km; the payload is the 0.9 km Distance.
        newItem.distanceToUser
    } else {
        // The same null comes back when the new distance itself is null.
        null
    }
}
