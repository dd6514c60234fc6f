/*
 * Defines an axis-aligned latitude/longitude rectangle that is validated on construction and
 * supports containment tests, tile lookup, union, intersection and growth by points or offsets.
 * Most derived bounds are rebuilt through the companion's list-based fromOrNull, which takes the
 * min and max of each coordinate, so the order of the input corners does not matter. Tile and
 * containment work is delegated to TileFinder and ContainmentChecker, which are built fresh from
 * this instance on every access. The create overloads are the throwing forms of the matching
 * fromOrNull overloads.
 */
package pl.norririo.library.latLngAlt.bounds

import kotlinx.serialization.Serializable
import kotlin.ranges.IntRange
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.latLngAlt.tile.DegreeTile
import pl.norririo.library.latLngAlt.tile.Tile

/**
 * Rectangular area spanned between its south-west and north-east corners.
 */
@Serializable
data class MapBounds(
    @Serializable(LatLngSerializer::class)
    val southWestLatLngAlt: LatLng,
    @Serializable(LatLngSerializer::class)
    val northEastLatLngAlt: LatLng,
) {
    internal val latitudeNorth get() = northEastLatLngAlt.latitude
    internal val longitudeEast get() = northEastLatLngAlt.longitude
    internal val latitudeSouth get() = southWestLatLngAlt.latitude
    internal val longitudeWest get() = southWestLatLngAlt.longitude

    private val tileFinder: TileFinder get() = TileFinder(this@MapBounds)
    private val containmentChecker: ContainmentChecker get() = ContainmentChecker(this@MapBounds)

    /**
     * Rejects inverted corners with IllegalStateException. Equal edges pass, so zero-width or
     * zero-height bounds are allowed here.
     */
    init {
        check(southWestLatLngAlt.latitude <= northEastLatLngAlt.latitude) {
            "South latitude (${southWestLatLngAlt.latitude}) is higher than north latitude (${northEastLatLngAlt.latitude}) "
        }
        check(southWestLatLngAlt.longitude <= northEastLatLngAlt.longitude) {
            "West longitude (${southWestLatLngAlt.longitude}) is higher than east longitude (${northEastLatLngAlt.longitude}) "
        }
    }

    fun getTilesFor(zoomRange: IntRange): List<Tile> = tileFinder.forZoom(zoomRange)
    fun getDegreeTiles(parts: Int = 1): List<DegreeTile> = tileFinder.default(parts)

    fun isInBounds(latLng: LatLng): Boolean = containmentChecker.contains(latLng)
    fun areInBounds(latLngs: List<LatLng>): Boolean = latLngs.all { isInBounds(it) }

    fun union(other: MapBounds): MapBounds {
        // The names of these four locals are swapped relative to their values. This one holds the
        // larger north edge, and maxNorthLatitude holds the smaller south edge. For example,
        // latitudes 0..10 and 5..20 give south 0 and north 20.
        val minSouthLatitude = latitudeNorth.coerceAtLeast(other.latitudeNorth)
        val maxEastLongitude = longitudeEast.coerceAtLeast(other.longitudeEast)
        val maxNorthLatitude = latitudeSouth.coerceAtMost(other.latitudeSouth)
        val minWestLongitude = longitudeWest.coerceAtMost(other.longitudeWest)
        return MapBounds(
            LatLng.create(maxNorthLatitude, minWestLongitude),
            LatLng.create(minSouthLatitude, maxEastLongitude)
        )
    }

    /**
     * Returns null only when the overlap is negative. Bounds that merely share an edge give a
     * zero-width result instead.
     */
    fun intersection(other: MapBounds): MapBounds? {
        val minWest = Math.max(longitudeWest, other.longitudeWest)
        val maxEast = Math.min(longitudeEast, other.longitudeEast)
        if (maxEast < minWest) return null

        val minNorth = Math.max(latitudeSouth, other.latitudeSouth)
        val maxSouth = Math.min(latitudeNorth, other.latitudeNorth)
        if (maxSouth < minNorth) return null

        // The corners here are passed in mixed order. This is harmless because create recomputes
        // the min and max of each coordinate.
        return create(LatLng.create(maxSouth, maxEast), LatLng.create(minNorth, minWest))
    }

    fun intersects(other: MapBounds): Boolean = intersection(other) != null

    infix fun including(latLng: LatLng): MapBounds {
        // Recomputes the extremes over both corners plus the point, so a point already inside
        // returns equal bounds.
        return create(southWestLatLngAlt, northEastLatLngAlt, latLng)
    }

    /** Expand bounds by given amount (negative values as well) **/
    fun extendBy(west: Number = 0.0, north: Number = 0.0, east: Number = 0.0, south: Number = 0.0) =
        MapBounds(
            LatLng.create(
                southWestLatLngAlt.latitude.plus(south.toDouble()).coerceIn(LatLng.latitudeCorrectRange),
                southWestLatLngAlt.longitude.plus(west.toDouble()).coerceIn(LatLng.longitudeCorrectRange)
            ),
            LatLng.create(
                northEastLatLngAlt.latitude.plus(north.toDouble()).coerceIn(LatLng.latitudeCorrectRange),
                northEastLatLngAlt.longitude.plus(east.toDouble()).coerceIn(LatLng.longitudeCorrectRange)
            )
        )

    companion object {
        // Throws NullPointerException whenever fromOrNull returns null, for example with fewer
        // than two points.
        fun create(vararg points: LatLng): MapBounds = fromOrNull(points.toList())!!
        fun create(points: List<LatLng>): MapBounds = fromOrNull(points)!!
        fun create(
            southLat: Double,
            northLat: Double,
            westLon: Double,
            eastLon: Double
        ): MapBounds =
            fromOrNull(southLat, northLat, westLon, eastLon)!!

        fun fromOrNull(vararg points: LatLng): MapBounds? = fromOrNull(points.toList())

        fun fromOrNull(latLngs: List<LatLng>): MapBounds? {
            // Two identical points still pass this check and give zero-area bounds.
            if (latLngs.size < 2) return null

            // Latitude extremes start from the valid latitude limits, while longitude extremes
            // start from the Double extremes.
            var south = LatLng.MAX_CORRECT_LATITUDE
            var west = Double.MAX_VALUE
            var north = LatLng.MIN_CORRECT_LATITUDE
            var east = -Double.MAX_VALUE

            latLngs.forEach { point ->
                val latAlt = point.latitude
                val lngAlt = point.longitude

                south = Math.min(south, latAlt)
                west = Math.min(west, lngAlt)
                north = Math.max(north, latAlt)
                east = Math.max(east, lngAlt)
            }
            val northEast = LatLng.create(north, east)
            val southWest = LatLng.create(south, west)
            return MapBounds(southWest, northEast)
        }

        fun fromOrNull(
            southLat: Double,
            northLat: Double,
            westLon: Double,
            eastLon: Double
        ): MapBounds? {
            // Unlike the point-based overload, equal edges yield null here. South above north
            // reaches the constructor and throws there.
            if (southLat == northLat || westLon == eastLon) return null
            return MapBounds(
                BaseLatLngAlt(southLat, westLon),
                BaseLatLngAlt(northLat, eastLon)
            )
        }
    }
}
