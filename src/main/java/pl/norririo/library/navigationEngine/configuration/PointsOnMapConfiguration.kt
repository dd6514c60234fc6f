/*
 * Holds mutable distance thresholds for points shown on the map, together with the list of
 * checkpoints.
 */
package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.navigationEngine.pointOnRoute.CheckpointSignificance
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

class PointsOnMapConfiguration {

    var minimumDistanceForRelatedAttractions: Distance = 20.meters

    var minimumDistanceForRelatedInstructions: Distance = 20.meters

    var minimumDistanceForDurationEstimation: Distance = 100.meters

    /**
     * Default checkpoints at 1000 m and 100 m, both Low; the bike and foot presets replace this
     * whole list.
     */
    var checkpoints: List<Checkpoint> = listOf(
        Checkpoint(1000.meters, CheckpointSignificance.Low),
        Checkpoint(100.meters, CheckpointSignificance.Low)
    )
}
