package pl.norririo.treespot.commonMap

/**
 * Keeps the last navigation bearing so that the camera turns the short way: a new bearing is given
 * back as the turn nearest to the last one (359° after 1° is -1°). Null before a first bearing.
 */
class CachedBearing {
    private var lastBearing: Double? = null

    fun getBearing(bearing: Double): Double? {
        val last = lastBearing
        val nearest = last?.let { it + ((bearing - it) % 360.0 + 540.0) % 360.0 - 180.0 }
        lastBearing = nearest ?: bearing
        return nearest
    }
}
