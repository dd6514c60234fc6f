/*
 * Converts library shapes into GeoJSON geometry objects by matching on each shape kind and turning
 * every LatLngAlt into a coordinate array. Polygons go through one helper, so single and multi
 * polygons share the same ring layout. Collections recurse back into asGeometry for each member
 * shape.
 */
package pl.norririo.library.routeFormats.document.geojson.write

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.document.geojson.format.Geometry
import pl.norririo.library.routeFormats.shape.Shape

internal object GeojsonShapeMapper {

    /**
     * Each level of grouping adds one level of array nesting. For example, a Multiline of two
     * lines becomes an array holding two arrays of coordinate arrays.
     */
    fun <T : LatLngAlt> asGeometry(shape: Shape<T>): Geometry {
        return when (shape) {
            is Shape.Point<T> -> {
                Geometry.Point(coordinates = shape.asDoubleArray())
            }

            is Shape.Multipoint<T> -> {
                Geometry.MultiPoint(
                    coordinates = shape.points.asArrayOfDoubleArray()
                )
            }

            is Shape.Line<T> -> {
                Geometry.LineString(
                    coordinates = shape.points.asArrayOfDoubleArray()
                )
            }

            is Shape.Multiline<T> -> {
                Geometry.MultiLineString(
                    coordinates = shape.lines.map {
                        it.points.asArrayOfDoubleArray()
                    }.toTypedArray()

                )
            }

            is Shape.Polygon<T> -> {
                polygonAsGeometry(shape)
            }

            is Shape.Multipolygon -> {
                Geometry.Multipolygon(
                    coordinates = shape.polygons.map {
                        polygonAsGeometry(it).coordinates
                    }.toTypedArray()
                )
            }

            is Shape.Collection -> {
                Geometry.GeometryCollection(shape.shapes.map { asGeometry(it) })
            }
        }
    }

    private fun <T : LatLngAlt> polygonAsGeometry(polygon: Shape.Polygon<T>): Geometry.Polygon {
        // The outer boundary is always the first ring. Each interior polygon's points follow it as
        // a hole, in list order.
        val points = buildList {
            add(polygon.points)
            addAll(polygon.interiorPolygons.map { interior ->
                interior.points
            })
        }
        return Geometry.Polygon(
            coordinates = points.map { pointList -> pointList.asArrayOfDoubleArray() }.toTypedArray()
        )
    }

    private fun <T : LatLngAlt> T.asDoubleArray(): Array<Double> {
        // Coordinates are written longitude first, then latitude, then altitude only when it is
        // not UNKNOWN_ALTITUDE. For example, latitude 52.2, longitude 21.0 with unknown altitude
        // gives [21.0, 52.2].
        return buildList {
            add(longitude)
            add(latitude)
            if (altitude != LatLngAlt.UNKNOWN_ALTITUDE) add(altitude)
        }
            .toTypedArray()
    }

    private fun <T : LatLngAlt> List<T>.asArrayOfDoubleArray(): Array<Array<Double>> {
        return map { it.asDoubleArray() }.toTypedArray()
    }
}
