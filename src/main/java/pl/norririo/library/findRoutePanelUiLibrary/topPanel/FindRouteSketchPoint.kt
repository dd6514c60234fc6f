/*
 * Wraps a routing point with its place in a route sketch; equality compares only the point's
 * position and the index, ignoring the point's other fields.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import routing.points.RoutingPoint

data class FindRouteSketchPoint(
    val findRoutePoint: RoutingPoint,
    val index: Int
) {
    override fun toString(): String {
        return "Point ${findRoutePoint.predefinedName} on index $index"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FindRouteSketchPoint

        if (findRoutePoint.position != other.findRoutePoint.position) return false
        return index == other.index
    }

    override fun hashCode(): Int {
        // The hash uses the position alone, which stays consistent with equals because equal
        // objects always share a position.
        return findRoutePoint.position.hashCode()
    }
}
