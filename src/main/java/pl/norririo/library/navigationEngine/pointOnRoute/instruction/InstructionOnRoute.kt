/*
 * Wraps one navigation instruction as an analyzed route point whose position comes from that
 * instruction. Related instruction points are attached after construction, so callers can treat
 * the point alone or as a group.
 */
package pl.norririo.library.navigationEngine.pointOnRoute.instruction

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.pointOnRoute.AnalyzedPointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration

data class InstructionOnRoute(
    val instruction: NavigationInstruction,
    override val percentOfRoute: PercentOfRoute,
    override val distanceTo: Distance,
    override val expectedDuration: Duration?,
    override val reachedCheckpoints: List<Checkpoint>,
    internal val relatedInstructions: List<NavigationInstruction>,
    override var wasVisited: Boolean
) : AnalyzedPointOnRoute() {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * with an empty list.
     */
    internal var relatedInstructionsOnRoute : List<InstructionOnRoute> = listOf()

    override val position: LatLngAlt
        get() = instruction.position

    internal fun hasRelatedPoints() = relatedInstructionsOnRoute.isNotEmpty()

    /**
     * Returns this point first, followed by the related points in their stored order.
     */
    internal fun pointAndRelated() = listOf(this) + relatedInstructionsOnRoute

    companion object
}
