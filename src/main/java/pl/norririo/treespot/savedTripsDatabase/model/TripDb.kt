/*
 * Plain record of a saved trip; every field has a default, so it can be built empty and filled
 * later.
 */
package pl.norririo.treespot.savedTripsDatabase.model

data class TripDb(

    var id: Int = 0,

    var trackId: Int = 0,

    var uuid: String = "",

    var name: String = "",

    var description: String = "",

    var distanceInKm: Double = 0.0,

    var durationInSec: Int = 0,

    var latitude: Double = 0.0,

    var longitude: Double = 0.0,
)
