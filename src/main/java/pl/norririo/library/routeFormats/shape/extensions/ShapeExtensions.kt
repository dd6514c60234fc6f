/*
 * Extension helpers for converting map bounds to a hole-free polygon and back, and for flattening
 * any Shape into one list of its coordinates.
 */
package pl.norririo.library.routeFormats.shape.extensions

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.routeFormats.shape.Shape

// Polygon made of the four corners of the bounds, without interior polygons
fun Shape.Companion.from(bounds: MapBounds): Shape.Polygon<LatLngAlt> {
    // The corners go north-east, north-west, south-west, south-east. The ring is not closed: the
    // first corner is not repeated at the end.
    val corners = buildList<LatLngAlt> {
        add(LatLngAlt.create(bounds.northEastLatLngAlt))
        add(LatLngAlt.create(bounds.northEastLatLngAlt.latitude, bounds.southWestLatLngAlt.longitude))
        add(LatLngAlt.create(bounds.southWestLatLngAlt))
        add(LatLngAlt.create(bounds.southWestLatLngAlt.latitude, bounds.northEastLatLngAlt.longitude))
    }
    return Shape.Polygon(corners, emptyList())
}

fun Shape.Polygon<LatLngAlt>.asBounds(): MapBounds? = MapBounds.fromOrNull(points)

/**
 * Polygons give only their outer ring, so interior polygons are skipped. Collection recurses into
 * each member shape, and results keep their nesting order.
 */
fun <T: LatLngAlt> Shape<T>.getPoints(): List<LatLngAlt> = when (this) {
    is Shape.Line -> points
    is Shape.Multiline -> lines.flatMap { it.points }
    is Shape.Polygon -> points
    is Shape.Multipolygon -> polygons.flatMap { it.points }
    is Shape.Multipoint -> this.points
    is Shape.Point -> listOf(this.point)
    is Shape.Collection -> this.shapes.flatMap { it.getPoints() }
}
