@file:JvmName("RouteInformationRepositoryKt")

package pl.norririo.treespot.savedTripsRepository.routeInformation

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.savedTripsRepository.R
import pl.norririo.treespot.savedTripsRepository.model.RouteAttributesCalculator

internal fun TripDetail.toRouteInformation(): RouteInformation {
    val identity = RouteIdentity.Id(
        this.trip.id,
        this.name
    )
    return RouteInformation(
        identifier = identity,
        photo = if (photos.isNotEmpty()) this.getPhoto(ImageSize.LARGE, Photo.Resource(R.drawable.no_photo)) else null,
        trace = RouteTrace(identity, tripTrace.segments.map { TraceSegment(points = it.points) }),
        description = description.asString(),
        attributes = RouteAttributesCalculator().calculate(tripTrace.allPoints, 8.0.kilometersPerHour),
        hazards = emptyList()
    )
}
