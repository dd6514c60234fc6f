/*
 * A distance threshold from a point, with a significance that defaults to High.
 */
package pl.norririo.library.navigationEngine.pointOnRoute

import pl.norririo.library.units.distance.Distance

data class Checkpoint(
    val distance: Distance,
    val significance: CheckpointSignificance = CheckpointSignificance.High
)
