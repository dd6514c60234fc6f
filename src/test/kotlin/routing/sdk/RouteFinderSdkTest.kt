/*
 * Exercises RouteFinderSdk and the legacy HttpFindRouteClient over real HTTP against a StubServer,
 * through one OkHttp Ktor client that decodes JSON with Serialization.commonJson. JUnit creates a
 * new instance for each test, so each test gets a fresh server, client and SDK, and the server is
 * closed after every test. Tests send route, round-trip or isochrone requests between two fixed
 * points and check the decoded results. The failure test must fill the server's failures map
 * before it makes its requests.
 */
package routing.sdk

import com.github.michaelbull.result.get
import com.github.michaelbull.result.getError
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.findRouteClient.HttpFindRouteClient
import pl.norririo.library.findRouteClient.RouteSpecification
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.kilometers
import pl.norririo.library.units.duration.toMultiplatformDuration
import routing.core.heading.RouteHeading
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin
import stubs.server.StubServer
import kotlin.time.Duration.Companion.minutes

class RouteFinderSdkTest {

    private val server = StubServer()
    /**
     * The SDK and the legacy client share this client, so both go through the same engine and JSON
     * settings.
     */
    private val client = HttpClient(OkHttp) { install(ContentNegotiation) { json(Serialization.commonJson) } }
    /**
     * The SDK gets only the base URL, while the legacy client below is given the full route
     * endpoint.
     */
    private val sdk = RouteFinderSdk.http(client, server.baseUrl)

    private val rynek = LatLng.create(51.6553, 17.8069)
    private val station = LatLng.create(51.6478, 17.8227)

    @After
    fun close() = server.close()

    @Test
    fun findsV3RouteThroughTheRequestedPointsForEachType() = runBlocking {
        val request = RouteFinderSdk.Request.V3(
            points = listOf(RoutingPoint(rynek, RoutingPointOrigin.MAP), RoutingPoint(station, RoutingPointOrigin.POI)),
            routeTypes = listOf(RouteType.FOOT, RouteType.BIKE),
            roadDescriptionTypes = emptyList(),
            token = "",
        )

        // get() gives null on an Err, so the !! turns a failed request into an exception that
        // fails the test.
        val routes = sdk.findRoute(request).get()!!

        // Expects one route per requested type, in request order, with each type named in
        // lowercase.
        assertEquals(listOf("foot", "bike"), routes.map { it.type })
        val trace = routes.first().foundRoute.trace
        // Comparing whole coordinate lists means the trace must hold exactly the two request
        // points, in order, with nothing between them.
        assertEquals(listOf(rynek.latitude, station.latitude), trace.map { it.latitude })
        assertEquals(listOf(rynek.longitude, station.longitude), trace.map { it.longitude })
        // The reported distance must match the length computed from the trace itself to within 20
        // m, the delta argument.
        assertEquals(LatLng.calculateLength(trace).inMeters, routes.first().foundRoute.attributes.distance.inMeters, 20.0)
    }

    @Test
    fun findsV2AndRoundTripRoutes() = runBlocking {
        val v2 = sdk.findRoute(RouteFinderSdk.Request.V2(listOf(rynek, station), listOf(RouteType.FOOT))).get()!!
        val round = sdk.findRoute(
            RouteFinderSdk.Request.RoundTrip(rynek, 5.kilometers, RouteHeading.NORTH, RouteType.BIKE, emptyList())
        ).get()!!

        // V2 takes bare LatLngs, and two points in should give a two-point trace.
        assertEquals(2, v2.single().foundRoute.trace.size)
        assertEquals("bike", round.type)
        // single() throws on any other size, so the round trip's trace must be exactly one point
        // at the start; 1e-9 allows only floating-point noise.
        assertEquals(rynek.latitude, round.foundRoute.trace.single().latitude, 1e-9)
    }

    @Test
    fun isochroneIsAPolygonAroundThePosition() = runBlocking {
        val polygon = sdk.findPolygon(
            RouteFinderSdk.Request.Isochrone(rynek, 10.minutes.toMultiplatformDuration(), RouteType.FOOT)
        ).get()!!

        // Every point must differ in latitude from the position and lie within 1300 m of it, so no
        // point may sit on the position itself.
        assertEquals(5, polygon.points.size)
        assertTrue(polygon.points.all { it.latitude != rynek.latitude && it.distanceToPoint(rynek).inMeters < 1300 })
    }

    @Test
    fun legacyFindRouteClientGivesTheRouteForEachTraveller() = runBlocking {
        val findRoute = HttpFindRouteClient(withElevation = true, client = client, url = server.baseUrl + "/route")

        val routes = findRoute.findRoute(
            RouteSpecification(LatLngAlt.create(rynek), emptyList(), LatLngAlt.create(station))
        ).get()!!

        // footRoute!! fails the test when the response has no foot route.
        assertEquals(listOf(rynek.latitude, station.latitude), routes.footRoute!!.trace.map { it.latitude })
    }

    @Test
    fun httpFailuresMapToTheirErrors() = runBlocking {
        // The keys are paths without the base URL. Each status is checked against a different
        // client, so the SDK's V2 request must hit /routes and the legacy client /route.
        server.failures["/routes"] = 503
        server.failures["/route"] = 422
        val findRoute = HttpFindRouteClient(withElevation = false, client = client, url = server.baseUrl + "/route")

        // getError() gives null on success, and a null fails the casts below with an exception.
        val serverError = sdk.findRoute(RouteFinderSdk.Request.V2(listOf(rynek, station), listOf(RouteType.FOOT))).getError()
        val clientError = findRoute.findRoute(
            RouteSpecification(LatLngAlt.create(rynek), emptyList(), LatLngAlt.create(station))
        ).getError()

        // A 5xx must come back as HttpError.Server with its code kept. A 4xx must come back as
        // HttpError.Client, whose server message is the stub's body text.
        assertEquals(503, (serverError as HttpError.Server).code)
        assertEquals(ErrorMessageFromServer.Text("stub failure"), (clientError as HttpError.Client).getErrorMessageFromServer())
        // Nothing is expected to listen on port 1 of the loopback address, so the connection fails
        // before any status arrives. That failure must map to NoInternet, and a single point is
        // enough because no server answers.
        val unreachable = RouteFinderSdk.http(client, "http://127.0.0.1:1")
        assertEquals(HttpError.NoInternet, unreachable.findRoute(RouteFinderSdk.Request.V2(listOf(rynek), listOf(RouteType.FOOT))).getError())
    }
}
