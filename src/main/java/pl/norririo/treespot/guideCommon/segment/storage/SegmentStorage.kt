/*
 * A source of every map segment, read in a single suspend call.
 */
package pl.norririo.treespot.guideCommon.segment.storage

import pl.norririo.treespot.coretreespotbridge.map.MapSegment

interface SegmentStorage {
    suspend fun getAllSegments(): List<MapSegment>
}
