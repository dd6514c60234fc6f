package library.admistad.pl.map_library.Poi

// An item click is not consumed: the map shows the item's info window.
internal object PoiCreatorClosure2 : (Any?) -> Boolean {
    override fun invoke(item: Any?) = false
}
