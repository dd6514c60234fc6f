/*
 * Maps saved trips between their database form and the shared RouteInformation model, in both
 * directions. Reading picks the identity kind from trackId and rebuilds a single trace segment
 * from the stored track points. It then recomputes attributes at a fixed 8 km/h rather than
 * reading the stored distance and duration. Writing flattens the identity into trackId, uuid and
 * name, and keeps the trace points plus, for UUID identities, the search points.
 */
package pl.norririo.treespot.savedTripsRepository.model

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb

internal fun FullTripDb.toTripDetail(): RouteInformation {
    // A trackId of 0 marks a UUID route, which matches toDbRoute writing 0 for UUID identities.
    // Search points are rebuilt without altitude.
    val identity: RouteIdentity = if (trip.trackId == 0) {
        RouteIdentity.UUID(
            value = trip.uuid,
            name = trip.name,
            searchPois = searchPoints?.map { LatLngAlt.create(it.latitude, it.longitude) }.orEmpty()
        )
    } else {
        RouteIdentity.Id(
            itemId = ItemId(trip.trackId),
            name = trip.name,
        )
    }
    // A null track point list becomes an empty list, so such a trip gets zero distance, duration,
    // ascent and descent.
    val points = trackPoints?.map { LatLngAlt.create(it.latitude, it.longitude, it.elevation) }.orEmpty()
    return RouteInformation(
        identifier = identity,
        photo = null,
        trace = RouteTrace(
            identifier = identity,
            segments = listOf(TraceSegment(points = points))
        ),
        description = trip.description,
        attributes = RouteAttributesCalculator().calculate(points, 8.0.kilometersPerHour),
        hazards = emptyList(),
    )
}

internal fun RouteInformation.toDbRoute(): FullTripDb {
    val identifier = this.identifier
    val poiSearchPoints = mutableListOf<LatLngAlt>()
    // These defaults remain for whichever fields the identity variant lacks, so a UUID route is
    // stored with trackId 0 and an Id route with an empty uuid.
    var id = 0
    var uuid = ""
    var name = ""
    if (identifier is RouteIdentity.UUID) {
        uuid = identifier.value
        name = identifier.name
        poiSearchPoints.addAll(identifier.searchPois)
    } else if (identifier is RouteIdentity.Id) {
        id = identifier.itemId.rawValue
        name = identifier.name
    }
    // The trace must hold at least one point, because first() throws on an empty list. Duration is
    // cut to whole seconds by toInt.
    val tripDb = TripDb(
        id = 0,
        trackId = id,
        uuid = uuid,
        name = name,
        description = description,
        distanceInKm = attributes.distance.inKilometers,
        durationInSec = attributes.duration.inSeconds.toInt(),
        latitude = trace.allPoints.first().latitude,
        longitude = trace.allPoints.first().longitude,
    )

    return FullTripDb(
        trip = tripDb
    ).apply {
        trackPoints = trace.allPoints.map {
            TrackPointDb(latitude = it.latitude, longitude = it.longitude, elevation = it.altitude)
        }
        searchPoints = poiSearchPoints.map { SearchPointDb(latitude = it.latitude, longitude = it.longitude) }
    }
}
