/*
 * Converts a trip detail into RouteInformation. The JvmName annotation names this file's
 * Java-facing class RouteInformationRepositoryKt. The built trace keeps each segment of the trip
 * trace separate. Attributes, however, are computed over the flattened allPoints list at a fixed 8
 * km/h.
 */
@file:JvmName("RouteInformationRepositoryKt")

package pl.norririo.treespot.savedTripsRepository.routeInformation

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.savedTripsRepository.R
import pl.norririo.treespot.savedTripsRepository.model.RouteAttributesCalculator

internal fun TripDetail.toRouteInformation(): RouteInformation {
    val identity = RouteIdentity.Id(
        this.trip.id,
        this.trip.name
    )
    return RouteInformation(
        identifier = identity,
        photo = if (photos.isNotEmpty()) this.trip.getPhoto(ImageSize.LARGE, Photo.Resource(R.drawable.no_photo)) else null,
        trace = RouteTrace(identity, tripTrace.segments.map { TraceSegment(points = it.points.map(MapPoint::toLatLngAlt)) }),
        description = description.asString(),
        attributes = RouteAttributesCalculator().calculate(tripTrace.allPoints.map(MapPoint::toLatLngAlt), 8.0.kilometersPerHour),
        hazards = emptyList()
    )
}

/**
 * Copies elevation into altitude so that ascent and descent can be computed from the converted
 * points.
 */
private fun MapPoint.toLatLngAlt(): LatLngAlt = LatLngAlt.create(latitude, longitude, elevation)
