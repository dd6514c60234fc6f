/*
 * Lists the tiles that cover the map bounds, as Web Mercator tiles for each zoom level or as tiles
 * of a fixed fraction of a degree, by going through every column and row between the corners.
 */
package pl.norririo.library.latLngAlt.bounds

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan
import pl.norririo.library.latLngAlt.tile.DegreeTile
import pl.norririo.library.latLngAlt.tile.Tile

/**
 * Finds the tiles that cover [bounds].
 */
internal class TileFinder(private val bounds: MapBounds) {

    /** The Web Mercator tiles at each zoom of [zoomRange]. */
    fun forZoom(zoomRange: IntRange): List<Tile> = zoomRange.flatMap { zoom ->
        val tiles = 1 shl zoom
        // Longitude maps linearly onto the columns: at zoom 2, which has 4 columns, longitude 0
        // gives column 2, and coercion keeps longitude 180 in column 3.
        fun column(longitude: Double) = floor((longitude + 180.0) / 360.0 * tiles).toInt().coerceIn(0, tiles - 1)
        fun row(latitude: Double): Int {
            val radians = latitude * PI / 180.0
            // The Mercator row counts from the north: latitude 0 at zoom 2 gives y 2, so the rows
            // run from the north edge to the south edge.
            val y = (1.0 - ln(tan(radians) + 1.0 / cos(radians)) / PI) / 2.0 * tiles
            return floor(y).toInt().coerceIn(0, tiles - 1)
        }
        (column(bounds.longitudeWest)..column(bounds.longitudeEast)).flatMap { x ->
            (row(bounds.latitudeNorth)..row(bounds.latitudeSouth)).map { y -> Tile(x, y, zoom) }
        }
    }

    /** The tiles of 1/[parts] degree whose south-west corners cover the bounds. */
    fun default(parts: Int): List<DegreeTile> {
        val latitudes = partsBetween(bounds.latitudeSouth, bounds.latitudeNorth, parts)
        val longitudes = partsBetween(bounds.longitudeWest, bounds.longitudeEast, parts)
        return latitudes.flatMap { latitude ->
            longitudes.map { longitude -> DegreeTile.from(latitude.asLat().value, longitude.asLng().value) }
        }
    }

    private fun partsBetween(from: Double, to: Double, parts: Int): List<DegreeTilePart> {
        // Parts are steps of 1/parts degree: with parts 4, -0.3 gives part -2, and floorDiv splits
        // it into degree -1 and fraction 0.5, which is the corner at -0.5.
        val first = floor(from * parts).toInt()
        val last = floor(to * parts).toInt()
        return (first..last).map { part ->
            val degree = Math.floorDiv(part, parts)
            DegreeTilePart(degree, (part - degree * parts).toDouble() / parts)
        }
    }
}
