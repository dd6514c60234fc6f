package pl.norririo.treespot.savedTripsDatabase.model

data class SearchPointDb(
    var id: Int = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var tripId: Int = 0
) {

    // Identity is the (id, tripId) pair only; coordinates are ignored
    override fun equals(other: Any?): Boolean {
        return other is SearchPointDb && id == other.id && tripId == other.tripId
    }

    override fun hashCode(): Int {
        // Built from id and tripId only, matching equals; for example, id 2 and tripId 5 give 67.
        return id * 31 + tripId
    }
}
