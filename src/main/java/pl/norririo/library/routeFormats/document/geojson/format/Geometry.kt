/*
 * Serializable GeoJSON geometries, each chosen through the class discriminator by its @SerialName.
 * Each one converts itself to the matching Shape. Coordinate arrays nest one level deeper for each
 * kind. The private helpers at the end turn positions into LatLngAlt and swap GeoJSON's
 * longitude-first order.
 */
package pl.norririo.library.routeFormats.document.geojson.format

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.Shape

/**
 * A GeoJSON geometry (RFC 7946): positions are `[longitude, latitude(, altitude)]`, the "type" member names the kind.
 */
@Serializable
sealed class Geometry {
    /**
     * Each kind maps to its matching Shape, and a GeometryCollection converts its members
     * recursively.
     */
    abstract fun toShape(): Shape<LatLngAlt>

    @Serializable
    @SerialName("Point")
    class Point(val coordinates: Array<Double>) : Geometry() {
        override fun toShape() = Shape.Point(coordinates.asLatLngAlt())
    }

    @Serializable
    @SerialName("MultiPoint")
    class MultiPoint(val coordinates: Array<Array<Double>>) : Geometry() {
        /**
         * Each position becomes a separate point shape inside the multipoint.
         */
        override fun toShape() = Shape.Multipoint(coordinates.map { Shape.Point(it.asLatLngAlt()) })
    }

    @Serializable
    @SerialName("LineString")
    class LineString(val coordinates: Array<Array<Double>>) : Geometry() {
        override fun toShape() = Shape.Line(coordinates.asLatLngAlts())
    }

    @Serializable
    @SerialName("MultiLineString")
    class MultiLineString(val coordinates: Array<Array<Array<Double>>>) : Geometry() {
        override fun toShape() = Shape.Multiline(coordinates.map { Shape.Line(it.asLatLngAlts()) })
    }

    /** The first ring is the outline, the others are holes in it. */
    @Serializable
    @SerialName("Polygon")
    class Polygon(val coordinates: Array<Array<Array<Double>>>) : Geometry() {
        override fun toShape() = coordinates.asPolygon()
    }

    @Serializable
    @SerialName("MultiPolygon")
    class Multipolygon(val coordinates: Array<Array<Array<Array<Double>>>>) : Geometry() {
        /**
         * Each element holds one polygon's rings, converted the same way Polygon converts them.
         */
        override fun toShape() = Shape.Multipolygon(coordinates.map { it.asPolygon() })
    }

    @Serializable
    @SerialName("GeometryCollection")
    class GeometryCollection(val geometries: List<Geometry>) : Geometry() {
        override fun toShape() = Shape.Collection(geometries.map { it.toShape() })
    }
}

/**
 * The position [20.5, 51.0, 120.0] gives latitude 51.0, longitude 20.5 and altitude 120.0. Without
 * a third value, the altitude is UNKNOWN_ALTITUDE. A position with fewer than two values throws an
 * index exception.
 */
private fun Array<Double>.asLatLngAlt(): LatLngAlt =
    LatLngAlt.create(latitude = get(1), longitude = get(0), altitude = getOrElse(2) { LatLngAlt.UNKNOWN_ALTITUDE })

private fun Array<Array<Double>>.asLatLngAlts(): List<LatLngAlt> = map { it.asLatLngAlt() }

/**
 * A polygon with no rings throws from first(). Each hole is built as a polygon with no holes of
 * its own.
 */
private fun Array<Array<Array<Double>>>.asPolygon(): Shape.Polygon<LatLngAlt> = Shape.Polygon(
    points = first().asLatLngAlts(),
    interiorPolygons = drop(1).map { hole -> Shape.Polygon(hole.asLatLngAlts(), emptyList()) }
)
