package pl.norririo.library.latLngAlt.tile

/**
 * A map tile of the Web Mercator tiling ("slippy map"): column [x] and row [y] at [zoom].
 */
data class Tile(val x: Int, val y: Int, val zoom: Int)
