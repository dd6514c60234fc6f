package library.admistad.pl.map_library.TileProvider.OsmProvider

/** The OpenStreetMap tile style; its name is the folder of its offline tiles. */
enum class TileSource {
    MAPNIK
}
