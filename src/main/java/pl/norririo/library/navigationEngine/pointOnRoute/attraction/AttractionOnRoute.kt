/*
 * Wraps a NavigationAttraction with the route-analysis values that AnalyzedPointOnRoute needs, and
 * takes its position from the attraction. Related attractions on the route are attached after
 * construction. The internal helpers read that list to decide whether this point stands alone or
 * leads a group.
 */
package pl.norririo.library.navigationEngine.pointOnRoute.attraction

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.pointOnRoute.AnalyzedPointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration

data class AttractionOnRoute(
    val attraction: NavigationAttraction,
    override val percentOfRoute: PercentOfRoute,
    override val distanceTo: Distance,
    override val expectedDuration: Duration?,
    override val reachedCheckpoints: List<Checkpoint>,
    internal val relatedAttractions: List<NavigationAttraction>,
    override var wasVisited: Boolean,
) : AnalyzedPointOnRoute() {
    override val position: LatLngAlt
        get() = attraction.position

    /**
     * This starts empty and is declared in the body, so equals, hashCode, copy and toString ignore
     * it, and copy() returns an instance whose list is empty again.
     */
    internal var relatedAttractionsOnRoute: List<AttractionOnRoute> = emptyList()
    internal fun hasRelatedPoints() = relatedAttractionsOnRoute.isNotEmpty()
    internal fun pointAndRelated() = listOf(this) + relatedAttractionsOnRoute

    override fun toString(): String {
        return "Attr ${attraction.position} distance $distanceTo"
    }

    companion object
}
