/*
 * Pairs an attraction on the route with its optional distance to the user and a flag for the next
 * point. equalsById compares only the attraction identifier and ignores the distance and the flag.
 */
package pl.norririo.library.navigationViewLibrary.attractions

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.units.distance.Distance

class AttractionOnRouteRow(
    val attractionOnRoute: AttractionOnRoute,
    val distanceToUser: Distance?,
    val isNextPoint: Boolean
) : IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity) =
        if (other !is AttractionOnRouteRow) false else other.attractionOnRoute.attraction.identifier == attractionOnRoute.attraction.identifier
}
