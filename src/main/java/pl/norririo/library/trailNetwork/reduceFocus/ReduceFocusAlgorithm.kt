/*
 * Contract for turning trail segments into a de-emphasised version of them.
 */
package pl.norririo.library.trailNetwork.reduceFocus

import pl.norririo.library.trailNetwork.model.TrailSegment

interface ReduceFocusAlgorithm {

    fun reduced(segments : List<TrailSegment>) : List<TrailSegment>
}
