/*
 * Describes a point along the route by its position, progress and distance, and derives its state
 * for alerts. Being visited outranks everything, then arrival within arriveAtMargin, then the
 * nearest checkpoint threshold still ahead, and otherwise Nothing.
 */
package pl.norririo.library.navigationEngine.pointOnRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration

abstract class AnalyzedPointOnRoute {

    abstract val position: LatLngAlt

    abstract val percentOfRoute: PercentOfRoute

    abstract val reachedCheckpoints: List<Checkpoint>

    abstract val distanceTo: Distance

    abstract val expectedDuration: Duration?

    /**
     * true, when point has been already visited at least once
     * */
    internal abstract var wasVisited: Boolean

    fun currentState(configuration: NavigationConfiguration): State =
        with(closestCheckpoint(configuration.pointsOnMapConfiguration.checkpoints)) {
            // The order matters: a visited point never reports ArrivedAt, and arrival wins over a
            // checkpoint match.
            when {
                wasVisited -> State.AlreadyWasVisited
                distanceTo < configuration.arriveAtMargin -> State.ArrivedAt
                // Here this is the checkpoint from closestCheckpoint, while distanceTo and
                // wasVisited above refer to the point itself.
                this != null -> State.IsCloseTo(this)
                else -> State.Nothing
            }
        }

    // smallest not yet reached checkpoint whose distance still exceeds the distance to the point
    private fun closestCheckpoint(checkpoints: List<Checkpoint>): Checkpoint? {
        return checkpoints
            .filterNot { reachedCheckpoints.contains(it) }
            .sortedBy { it.distance }
            .firstOrNull { this.distanceTo < it.distance }
    }

    sealed interface State {
        object Nothing : State
        class IsCloseTo(val checkpoint: Checkpoint) : State
        object ArrivedAt : State
        object AlreadyWasVisited : State
    }
}
