/*
 * Items enter at the root and are passed down to the one child whose box contains them. Only
 * leaves hold items, and a split moves a leaf's items into its four new children. queryRange walks
 * only the nodes whose box overlaps the requested one and collects matching items.
 */
package pl.norririo.map_engine.clustering.quadTree

import pl.norririo.library.latLngAlt.LatLng

/** Point quad tree over the whole world; a node splits into four once it holds more than [capacity] items. */
class QuadTree<Item : LatLng>(
    private val capacity: Int,
    private val north: Double = 90.0,
    private val west: Double = -180.0,
    private val south: Double = -90.0,
    private val east: Double = 180.0,
) {
    private val items = mutableListOf<Item>()
    private var children: List<QuadTree<Item>>? = null

    /**
     * Boxes include north and west and exclude south and east, so a point on a border belongs to
     * exactly one child; latitude -90 is added to the bottom row so the south pole is kept.
     */
    private fun contains(item: LatLng) =
        item.latitude <= north && item.latitude > south && item.longitude >= west && item.longitude < east ||
            (south == -90.0 && item.latitude == -90.0 && item.longitude >= west && item.longitude < east)

    fun add(item: Item): Boolean {
        if (!contains(item)) return false
        val nodes = children
        // Returns false for a point outside the root, e.g. longitude 180, which no box covers.
        if (nodes != null) return nodes.any { it.add(item) }
        items.add(item)
        // Splitting stops once a box is under 1e-9 degrees tall, so many items at one point stop
        // recursing; such a leaf then holds more than capacity.
        if (items.size > capacity && north - south > 1e-9) split()
        return true
    }

    private fun split() {
        val midLatitude = (north + south) / 2
        val midLongitude = (west + east) / 2
        val nodes = listOf(
            QuadTree<Item>(capacity, north, west, midLatitude, midLongitude),
            QuadTree(capacity, north, midLongitude, midLatitude, east),
            QuadTree(capacity, midLatitude, west, south, midLongitude),
            QuadTree(capacity, midLatitude, midLongitude, south, east),
        )
        children = nodes
        // Re-adding always succeeds, because the four children cover the parent's box exactly.
        items.forEach { item -> nodes.any { it.add(item) } }
        items.clear()
    }

    /** Items with south < latitude <= north and west <= longitude < east. */
    fun queryRange(north: Double, west: Double, south: Double, east: Double): List<Item> {
        val found = mutableListOf<Item>()
        queryRange(north, west, south, east, found)
        return found
    }

    private fun queryRange(north: Double, west: Double, south: Double, east: Double, found: MutableList<Item>) {
        if (south >= this.north || north < this.south || west >= this.east || east < this.west) return
        items.filterTo(found) { it.latitude <= north && it.latitude > south && it.longitude >= west && it.longitude < east }
        children?.forEach { it.queryRange(north, west, south, east, found) }
    }
}
