/*
 * Groups one trip with its track and search points; both lists stay null until set.
 */
package pl.norririo.treespot.savedTripsDatabase.model

class FullTripDb(
    val trip: TripDb,
) {

    var trackPoints: List<TrackPointDb>? = null
    var searchPoints: List<SearchPointDb>? = null
}
