package pl.norririo.treespot.savedTripsDatabase.model

data class TrackPointDb(
    var id: Int = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var elevation: Double = 0.0,
    var tripId: Int = 0
) {

    // Identity is the (id, tripId) pair only; coordinates and elevation are ignored
    override fun equals(other: Any?): Boolean {
        return other is TrackPointDb && id == other.id && tripId == other.tripId
    }

    /**
     * Changing id or tripId while the point sits in a hash set or map makes its entry unreachable.
     */
    override fun hashCode(): Int {
        return id * 31 + tripId
    }
}
