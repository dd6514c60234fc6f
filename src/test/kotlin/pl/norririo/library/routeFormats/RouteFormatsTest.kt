/*
 * Round-trips route shapes through the GPX, GeoJSON and WKT readers and writers. The GPX tests
 * read metadata, waypoints and tracks into a `Document`'s properties, points, lines and
 * multi-lines, and write a document that is then read back. The GeoJSON tests check the
 * `FeatureCollection` layout and coordinate order, and check that strict mode rejects properties
 * on parts of multi-geometries. The WKT test turns text into single shapes and rejects unknown
 * geometry names.
 */
package pl.norririo.library.routeFormats

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.document.Document
import pl.norririo.library.routeFormats.document.DocumentReader
import pl.norririo.library.routeFormats.document.DocumentWriter
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.property.propertiesOf
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.library.routeFormats.shape.ShapeReader

class RouteFormatsTest {

    /**
     * A `Duration` from the epoch, used as the first track point's timestamp; the GPX times carry
     * no zone, so they must be read as UTC to match it.
     */
    private val start = 1714557600.seconds // 2024-05-01T10:00:00Z

    @Test
    fun readsGpxMetadataWaypointsAndTracks() {
        val gpx = """
            <?xml version="1.0" encoding="UTF-8"?>
            <gpx version="1.1" creator="test" xmlns="http://www.topografix.com/GPX/1/1">
                <metadata>
                    <name>Walk</name>
                </metadata>
                <wpt lat="51.655" lon="17.806">
                    <ele>120.5</ele>
                    <name>Rynek</name>
                </wpt>
                <trk>
                    <trkseg>
                        <trkpt lat="51.65" lon="17.8"><ele>110</ele><time>2024-05-01T10:00:00</time></trkpt>
                        <trkpt lat="51.66" lon="17.81"><ele>112</ele><time>2024-05-01T10:05:00</time></trkpt>
                    </trkseg>
                </trk>
                <trk>
                    <trkseg><trkpt lat="51.6" lon="17.7"/></trkseg>
                    <trkseg><trkpt lat="51.61" lon="17.71"/></trkseg>
                </trk>
            </gpx>
        """.trimIndent()

        // A track with one segment becomes a line; a track with two segments becomes a multi-line.
        val document = DocumentReader.gpx().convert(gpx)

        assertEquals(propertiesOf("name" to Property.Text("Walk")), document.properties)
        val waypoint = document.points.single()
        // The waypoint has an elevation but no time.
        assertEquals(LatLngAltTimestamp.create(51.655, 17.806, 120.5), waypoint.point)
        assertEquals(Property.Text("Rynek"), waypoint.getProperty("name"))
        assertEquals(
            listOf(
                LatLngAltTimestamp.create(51.65, 17.8, 110.0, start),
                LatLngAltTimestamp.create(51.66, 17.81, 112.0, start + 5.minutes),
            ),
            document.lines.single().points,
        )
        // a point keeps no elevation nor time of the points before it
        assertEquals(
            listOf(listOf(LatLngAltTimestamp.create(51.6, 17.7)), listOf(LatLngAltTimestamp.create(51.61, 17.71))),
            document.multiLines.single().lines.map { it.points },
        )
        // Truncated XML makes `tryToConvert` return null instead of throwing.
        assertEquals(null, DocumentReader.gpx().tryToConvert("<gpx><trk>"))
        // the usual GPX time, in UTC with its zone designator
        val utc = DocumentReader.gpx().convert(gpx.replace("10:05:00<", "10:05:00Z<"))
        assertEquals(start + 5.minutes, utc.lines.single().points.last().timestamp)
    }

    @Test
    fun writtenGpxIsReadBack() {
        val line = Shape.Line<LatLngAlt>(
            listOf(
                LatLngAltTimestamp.create(51.65, 17.8, 110.0, start),
                LatLngAltTimestamp.create(51.66, 17.81, 112.0, start + 5.minutes),
            )
        )
        // Three corners, not closed; reading back and keeping only latitude and longitude gives
        // the same list.
        val ring = listOf(LatLngAlt.create(51.0, 17.0), LatLngAlt.create(51.1, 17.0), LatLngAlt.create(51.0, 17.1))
        // Set as `NAME`, but read back as `name`.
        val point = Shape.Point(LatLngAlt.create(51.655, 17.806, 120.5)).apply { setProperty("NAME", "Rynek") }
        val document = Document(
            properties = propertiesOf("CREATOR" to Property.Text("Treespot")),
            shapes = listOf(Shape.Polygon(ring, emptyList()), line, point),
        )

        val gpx = DocumentWriter.gpx().writeToString(document)
        val readBack = DocumentReader.gpx().convert(gpx)

        // The document's `CREATOR` property becomes the gpx element's `creator` attribute; the
        // whole output is the failure message.
        assertTrue(gpx, gpx.contains("creator=\"Treespot\""))
        assertEquals(line.points, readBack.lines.single().points)
        assertEquals(ring, readBack.polygons.single().points.map { LatLngAlt.create(it.latitude, it.longitude) })
        assertEquals(Property.Text("Rynek"), readBack.points.single().getProperty("name"))
        assertEquals(120.5, readBack.points.single().altitude, 0.0)
        // A document with no shapes cannot be written as GPX.
        assertThrows(IllegalArgumentException::class.java) {
            DocumentWriter.gpx().writeToString(Document(emptyMap(), emptyList<Shape<LatLngAlt>>()))
        }
    }

    @Test
    fun writesGeojsonFeatureCollection() {
        val point = Shape.Point(LatLngAlt.create(51.655, 17.806, 120.5)).apply {
            setProperty("name", "Rynek")
            // The id is written among the feature's properties, next to `name`.
            setId(7)
        }
        val polygon = Shape.Polygon(
            points = listOf(LatLngAlt.create(51.0, 17.0), LatLngAlt.create(51.1, 17.0), LatLngAlt.create(51.0, 17.0)),
            interiorPolygons = listOf(Shape.Polygon(listOf(LatLngAlt.create(51.01, 17.01)), emptyList())),
        )
        val document = Document(propertiesOf("title" to Property.Text("Walk")), listOf(point, polygon))

        val geojson = DocumentWriter.geojson().writeToString(document)

        val json = Json.parseToJsonElement(geojson).jsonObject
        assertEquals("FeatureCollection", json.getValue("type").jsonPrimitive.content)
        // Features come out in the document's shape order.
        val (pointFeature, polygonFeature) = json.getValue("features").jsonArray.map { it.jsonObject }
        assertEquals("Feature", pointFeature.getValue("type").jsonPrimitive.content)
        assertEquals(
            Json.parseToJsonElement("""{"type":"Point","coordinates":[17.806,51.655,120.5]}"""),
            pointFeature.getValue("geometry"),
        )
        assertEquals(Json.parseToJsonElement("""{"name":"Rynek","id":7}"""), pointFeature.getValue("properties"))
        // The interior polygon follows the outer ring as a second coordinate list.
        assertEquals(
            Json.parseToJsonElement("""{"type":"Polygon","coordinates":[[[17.0,51.0],[17.0,51.1],[17.0,51.0]],[[17.01,51.01]]]}"""),
            polygonFeature.getValue("geometry"),
        )

        val readBack = DocumentReader.geojson().convert(geojson)
        assertEquals(listOf(point, polygon), readBack.shapes)
        // Besides the shapes being equal, the point's properties are compared on their own.
        assertEquals(point.properites, readBack.shapes.first().properites)
        assertEquals(mapOf("title" to Property.Text("Walk")), readBack.properties)
    }

    @Test
    fun strictGeojsonRefusesPropertiesOfMultiGeometryParts() {
        val part = Shape.Point(LatLngAlt.create(51.0, 17.0)).apply { setProperty("name", "A") }
        val document = Document(emptyMap(), listOf(Shape.Multipoint(listOf(part))))

        // Strict mode throws on the part's `name` property, while the default writer still writes
        // a MultiPoint.
        assertThrows(IllegalArgumentException::class.java) { DocumentWriter.geojson(strict = true).writeToString(document) }
        assertTrue(DocumentWriter.geojson().writeToString(document).contains("\"MultiPoint\""))
    }

    @Test
    fun readsWktShapes() {
        val reader = ShapeReader.wkt<LatLngAlt>()

        // WKT lists x before y, so `17.8 51.6` is longitude 17.8 and latitude 51.6; a third number
        // is the altitude.
        val line = reader.convertToShape("LINESTRING (17.8 51.6, 17.9 51.7 120)") as Shape.Line
        assertEquals(listOf(LatLngAlt.create(51.6, 17.8), LatLngAlt.create(51.7, 17.9, 120.0)), line.points)

        val polygon = reader.convertToShape(
            "POLYGON ((17.0 51.0, 17.1 51.0, 17.1 51.1, 17.0 51.0), (17.02 51.02, 17.05 51.02, 17.02 51.05, 17.02 51.02))"
        ) as Shape.Polygon
        // Worked example: the third vertex, `17.1 51.1`, becomes latitude 51.1 and longitude 17.1.
        assertEquals(LatLngAlt.create(51.1, 17.1), polygon.points[2])
        assertEquals(LatLngAlt.create(51.05, 17.02), polygon.interiorPolygons.single().points[2])

        // An unknown geometry name is rejected with `IllegalArgumentException`.
        assertThrows(IllegalArgumentException::class.java) { reader.convertToShape("CIRCLE (1 2)") }
    }
}
