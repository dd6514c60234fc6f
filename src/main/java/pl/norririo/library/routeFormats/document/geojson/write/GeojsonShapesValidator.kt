/*
 * Rejects shapes where a child of a Multipoint, Multiline or Multipolygon carries properties,
 * checking each top-level shape in turn.
 */
package pl.norririo.library.routeFormats.document.geojson.write

import pl.norririo.library.routeFormats.shape.Shape

internal class GeojsonShapesValidator {

    /**
     * Stops at the first offending shape, because the per-shape check throws.
     */
    fun validateProperties(shapes: List<Shape<*>>) {
        shapes.forEach { shape ->
            validateProperties(shape)
        }
    }

    fun validateProperties(shape: Shape<*>) {
        when (shape) {
            is Shape.Multipoint -> {
                shape.points.forEach { point -> point.makeSureHasNoProperties() }
            }

            is Shape.Multiline -> {
                shape.lines.forEach { line -> line.makeSureHasNoProperties() }
            }

            is Shape.Multipolygon -> {
                shape.polygons.forEach { polygon -> polygon.makeSureHasNoProperties() }
            }

            else -> {
                //No sub geometries with properties
            }
        }
    }

    /**
     * require throws IllegalArgumentException on the first child whose properites map has any
     * entry, and the message names its first key. An empty map passes.
     */
    private fun Shape<*>.makeSureHasNoProperties() {
        require(this.properites.entries.isEmpty()) {
            "Cannot write Geojson with properties set on child Shapes" +
                    "First invalid property ${this.properites.keys.first()}"
        }
    }
}
