package library.admistad.pl.map_library.LayerPicker.Tile

/** Tells its listeners that the saved base map changed. */
object TileMemoryObserver {
    val listeners = mutableListOf<() -> Unit>()

    fun changeTile() {
        listeners.forEach { it() }
    }
}
