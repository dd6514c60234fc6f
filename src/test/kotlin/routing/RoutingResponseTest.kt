/*
 * Checks that version 3 and version 2 routing responses decode from JSON into the fields callers
 * read, and names the query flag of each road description. The JSON is decoded with the default
 * `Json`. Its trace and position arrays list longitude before latitude, and the tests assert the
 * swap. Attributes are shared text, giving 1200 m over 900 s.
 */
package routing

import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.duration.toKotlinDuration
import routing.core.roadDescription.RoadDescriptionType
import routing.core.type.RouteType
import routing.response.navigationInstruction.TurnTypeDTO
import routing.response.navigationInstruction.v2.NavigationInstructionV2DTO
import routing.response.navigationInstruction.v3.NavigationInstructionV3DTO
import routing.response.routing.v2.RoutingResponseV2DTO
import routing.response.routing.v3.RoutingResponseV3DTO
import routing.roadDescription.getFlagName

class RoutingResponseTest {

    /**
     * A distance of 1200 reads back as 1.2 km and a duration of 900 as 15 minutes, so these are
     * metres and seconds.
     */
    private val attributes = """{"distance": 1200, "duration": 900, "ascend": 12, "descend": 7}"""

    @Test
    fun `v3 response decodes into what the callers read`() {
        // Each instruction is told apart by its `type` field. The second trace point has only
        // longitude and latitude.
        val json = """[{"type": "tourist_bike", "foundRoute": {"attributes": $attributes,
            "trace": [[17.81, 51.65, 120.0], [17.82, 51.66]],
            "instructions": [
                {"type": "turn", "points": [[17.815, 51.655]], "turn_type": "TURN_LEFT", "name": "Kaliska"},
                {"type": "finish", "position": [17.82, 51.66]}]}}]"""

        val route = Json.decodeFromString<List<RoutingResponseV3DTO>>(json).single()

        // The type stays a string in the DTO. `tourist_bike` maps to the trekking-bike route type.
        assertEquals(RouteType.TREKKING_BIKE, RouteType.fromStringOrNull(route.type))
        assertEquals(1.2, route.foundRoute.attributes.distance.inKilometers, 1e-9)
        assertEquals(15.minutes, route.foundRoute.attributes.duration.toKotlinDuration())
        val (start, end) = route.foundRoute.trace
        // The JSON point [17.81, 51.65, 120.0] reads as latitude 51.65, longitude 17.81, altitude
        // 120.
        assertEquals(listOf(51.65, 17.81, 120.0), listOf(start.latitude, start.longitude, start.altitude))
        // A point with two values gets the unknown-altitude value.
        assertEquals(LatLngAlt.UNKNOWN_ALTITUDE, end.altitude, 0.0)
        // Destructuring fails unless at least two instructions decoded.
        val (turn, finish) = route.foundRoute.instructions
        assertEquals(TurnTypeDTO.TURN_LEFT, (turn as NavigationInstructionV3DTO.Turn).turnType)
        assertEquals(51.655, turn.points.first().latitude, 1e-9)
        assertEquals(51.66, (finish as NavigationInstructionV3DTO.Finish).position.latitude, 1e-9)
    }

    @Test
    fun `v2 response decodes, without instructions when none were asked for`() {
        val withInstructions = """[{"type": "foot", "foundRoute": {"attributes": $attributes,
            "trace": [[17.81, 51.65]], "instructions": [{"type": "finish", "position": [17.81, 51.65]}]}}]"""
        // The same route with the instructions field left out.
        val withoutInstructions = """[{"type": "foot", "foundRoute": {"attributes": $attributes,
            "trace": [[17.81, 51.65]]}}]"""

        val route = Json.decodeFromString<List<RoutingResponseV2DTO>>(withInstructions).single()
        assertEquals(RouteType.FOOT, RouteType.fromStringOrNull(route.type))
        assertTrue(route.foundRoute.instructions.single() is NavigationInstructionV2DTO.Finish)
        val bare = Json.decodeFromString<List<RoutingResponseV2DTO>>(withoutInstructions).single()
        // A missing instructions field decodes to an empty list, not a failure.
        assertEquals(emptyList<NavigationInstructionV2DTO>(), bare.foundRoute.instructions)
    }

    @Test
    fun `each road description is asked for by its own flag`() {
        // The list's order follows the declaration order of `RoadDescriptionType`, so adding or
        // reordering a type changes this list.
        assertEquals(
            listOf("withSurface", "withEnvironment", "withType", "withStreetName", "withOsmWays"),
            RoadDescriptionType.values().map { it.getFlagName() }
        )
    }
}
