package pl.norririo.treespot.coretreespotbridge.map.tile.amistad

/** The address of the Amistad raster map tiles, or null where the guide offers none. */
interface AmistadRasterTileUrlProvider {
    suspend fun get(): String?
}
