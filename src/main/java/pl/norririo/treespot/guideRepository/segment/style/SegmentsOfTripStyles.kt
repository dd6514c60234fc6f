package pl.norririo.treespot.guideRepository.segment.style

import pl.norririo.framework.core_treespot_framework.router.base.StyledRouteMap
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository

// The styles of the trips that the given segments belong to.
fun StyledRouteMap.createMapForSegmentsOfTrip(segmentsOfTrips: SegmentIdRepository.SegmentsOfTrips): SegmentStylesMap =
    createMapForTrips(segmentsOfTrips.segmentIds.mapNotNull { segmentsOfTrips.getBySegmentId(it)?.trip?.id }.distinct())
