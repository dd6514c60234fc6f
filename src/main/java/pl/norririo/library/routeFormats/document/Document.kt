/*
 * Holds a route document as named properties and one mixed list of shapes. Each typed accessor
 * filters that list by subtype again on every read, and toString prints these groups rather than
 * the raw list.
 */
package pl.norririo.library.routeFormats.document

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.shape.Shape

data class Document<T : LatLngAlt>(
    val properties: Map<String, Property>,
    val shapes: List<Shape<T>>
) {
    /**
     * Only the Shape subtype is checked at runtime, since T is erased.
     */
    val lines get() = shapes.mapNotNull { it as? Shape.Line<T> }
    val multiLines get() = shapes.mapNotNull { it as? Shape.Multiline<T> }
    val polygons get() = shapes.mapNotNull { it as? Shape.Polygon<T> }
    val multiPolygons get() = shapes.mapNotNull { it as? Shape.Multipolygon<T> }
    val points get() = shapes.mapNotNull { it as? Shape.Point<T> }
    val multiPoints get() = shapes.mapNotNull { it as? Shape.Multipoint<T> }

    override fun toString() =
        "Document(properties=$properties, lines=$lines, multiLines=$multiLines, polygons=$polygons," +
                " multiPolygons=$multiPolygons, points=$points, multiPoints=$multiPoints)"
}
