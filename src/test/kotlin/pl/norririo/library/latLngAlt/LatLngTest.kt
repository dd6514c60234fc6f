/*
 * Checks the geographic helpers against a three-point route near 51.65 N, 17.8 E. It covers
 * projecting a point onto the route, lengths and coordinate text, bounding boxes with their map
 * tiles, and the two JSON shapes of a point.
 */
package pl.norririo.library.latLngAlt

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltListDoubleArraySerializer
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import pl.norririo.library.latLngAlt.tile.DegreeTile
import pl.norririo.library.latLngAlt.tile.Tile
import pl.norririo.library.units.distance.meters

class LatLngTest {

    /**
     * The route runs east 0.01° of longitude, then north 0.01° of latitude, so it has two segments
     * and a right-angle corner at 51.650, 17.810.
     */
    private val route = listOf(LatLng.create(51.650, 17.800), LatLng.create(51.650, 17.810), LatLng.create(51.660, 17.810))

    @Test
    fun closestPointOnARouteGivesItsSegmentFractionAndDistance() {
        // The point lies 0.001° north of the first segment, about 111 m, and 17.805 sits halfway
        // along it, which gives indices 0 and 1 and a fraction of 0.5.
        val closest = LatLng.create(51.651, 17.805).closestPointTo(route)!!

        assertEquals(0, closest.closestLeftIndex)
        assertEquals(1, closest.closestRightIndex)
        assertEquals(111.0, closest.distanceToRoute.inMeters, 1.0)
        assertEquals(0.5, closest.fraction.value.toDouble(), 0.01)
        // the off-route arrow's angle: 360 less the bearing (north-east here)
        assertEquals(328.2, route[0].angleToCoordinate(route[2]), 0.5)
        // A route of one point has no segment to project onto.
        assertNull(LatLng.create(51.0, 17.0).closestPointTo(route.take(1)))
        // The point is about 7 m east of the second segment but about 556 m from the nearest end
        // of the first, so only the segment starting at index 1 is within 100 m.
        assertEquals(listOf(1), LatLng.create(51.655, 17.8101).pointsCloseTo(route, 100.meters).map { it.closestLeftIndex })
    }

    @Test
    fun distancesAndFormats() {
        assertEquals(690.1, LatLng.calculateLength(route.take(2)).inMeters, 0.1)
        // Both points share latitude and longitude and differ only by 100 m of altitude.
        assertEquals(100.0, LatLngAlt.calculateDistanceWithHeight(LatLngAlt.create(51.65, 17.8, 0.0), LatLngAlt.create(51.65, 17.8, 100.0)).inMeters, 1e-6)
        // Worked: 0.6525° × 60 = 39.15 minutes, and 0.15 × 60 = 9 seconds; 0.8° is exactly 48
        // minutes.
        assertEquals("N 51°39'9\" E 17°48'0\"", LatLng.create(51.6525, 17.8).toGeographicCoordinateFormat())
        // Four decimals round 51.650049 down to 51.6500 and 17.809951 up to 17.8100.
        assertEquals(LatLng.create(51.65, 17.81), LatLng.create(51.650049, 17.809951).roundTo(4))
    }

    @Test
    fun boundsContainTheirPointsAndGiveTheirTiles() {
        val bounds = MapBounds.create(route)

        assertTrue(bounds.isInBounds(LatLng.create(51.655, 17.805)))
        assertFalse(bounds.isInBounds(LatLng.create(51.67, 17.805)))
        assertNull(bounds.intersection(MapBounds.create(52.0, 52.1, 17.0, 17.1)))
        assertNull(MapBounds.fromOrNull(route.take(1)))
        // Worked: x = floor((17.8 + 180) / 360 × 256) = 140, and the Web Mercator row for
        // 51.65–51.66 N stays at 84, so zoom 8 gives a single tile.
        assertEquals(listOf(Tile(x = 140, y = 84, zoom = 8)), bounds.getTilesFor(8..8))
        // With two parts per degree, the whole route falls inside one cell, the one at 51.5, 17.5.
        assertEquals(listOf(DegreeTile.from(51.5, 17.5)), bounds.getDegreeTiles(parts = 2))
    }

    @Test
    fun serializersWriteObjectsAndGeoJsonOrderArrays() {
        val points = listOf(LatLngAlt.create(51.65, 17.8, 120.0), LatLngAlt.create(51.66, 17.81))

        // The second point has no altitude, so no alt key is written.
        assertEquals("""{"lat":51.66,"lng":17.81}""", Json.encodeToString(LatLngAltSerializer, points[1]))
        // The array form puts longitude first, then latitude, then altitude only when it is
        // present.
        assertEquals("[[17.8,51.65,120.0],[17.81,51.66]]", Json.encodeToString(LatLngAltListDoubleArraySerializer, points))
        assertEquals(points, Json.decodeFromString(LatLngAltListDoubleArraySerializer, "[[17.8,51.65,120.0],[17.81,51.66]]"))
        // Keys are read in any order.
        assertEquals(points[0], Json.decodeFromString(LatLngAltSerializer, """{"lng":17.8,"alt":120.0,"lat":51.65}"""))
    }
}
