package pl.norririo.treespot.mapServices.locationFinder

/** A province whose places the search puts first: its bounds as west, north, east and south edges. */
enum class Province(val west: Double, val north: Double, val east: Double, val south: Double) {
    Zachodniopomorskie(14.12, 54.59, 16.98, 52.62),
}
