/*
 * STAND-IN SERVER (not the real services). The routing server and the trail-network host that the app
 * talks to can't be had here, so the tests start this small HTTP server on 127.0.0.1 and point the app's
 * own clients at it through their base-URL settings. It does no route search: a route is the request's
 * own points, joined in order. The trail network is the file stubs/trailNetwork/trail-network.json.
 * It also stands in for the app-review server (`/review`: keeps each review's body) and for the push server
 * (`/push/api/register|ping|subscribe|unsubscribe`: keeps each registered token's language and events).
 * The map legend (`/legend`) is the file stubs/legend/legend.json.
 * It is also the map tile server (`/tiles/{z}/{x}/{y}.png`): every tile is blank.
 * And the OSM place search (`/search`, Nominatim's form): the places of stubs/osm/places.json whose name or
 * address holds every word asked, those inside the request's viewbox first.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonArray
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class StubServer(
    private val trailNetworkFile: File = File("stubs/trailNetwork/trail-network.json"),
    private val placesFile: File = File("stubs/osm/places.json"),
) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Requests received, by path: tests read it to see what reached the server. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Paths that answer with this status instead, to try the clients' error paths. */
    val failures = mutableMapOf<String, Int>()

    /** Bodies of the reviews received at /review. */
    val reviews: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Push tokens registered at /push/api/register, with their language and subscribed events. */
    val pushDevices: MutableMap<String, PushDevice> = java.util.concurrent.ConcurrentHashMap()

    class PushDevice(val language: String, val events: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet())

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.path
                requests += path
                val failure = failures[path]
                when {
                    failure != null -> it.answer(failure, "{\"message\":\"stub failure\"}")
                    path == "/routes" -> it.answer(200, routes(it.parameters()).toString())
                    path == "/isochrones" -> it.answer(200, isochrone(Json.parseToJsonElement(it.requestBody.reader().readText()).jsonObject), "text/plain")
                    path == "/route" -> it.answer(200, legacyRoutes(it.parameters()).toString())
                    path == "/trail-network" || path == "/update/network" -> it.answer(200, trailNetworkFile.readText())
                    path == "/legend" -> it.answer(200, File("stubs/legend/legend.json").readText())
                    path == "/review" -> {
                        reviews += it.requestBody.reader().readText()
                        it.answer(201, "")
                    }
                    path == "/search" -> it.answer(200, placeSearch(it.parameters()).toString())
                    path.startsWith("/tiles/") -> it.answerBytes(blankTile, "image/png")
                    path.startsWith("/push/api/") -> push(path.substringAfterLast("/"), parameters(it.requestBody.reader().readText()))
                        .let { (status, body) -> it.answer(status, body) }
                    else -> it.answer(404, "")
                }
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    // v3 and round trip: point=lat,lng,origin,  v2: lat=..&lng=..; one route for each requested type
    private fun routes(parameters: Map<String, List<String>>): JsonArray {
        val points = parameters["point"]?.map { point -> point.split(",").let { it[0].toDouble() to it[1].toDouble() } }
            ?: parameters["lat"].orEmpty().zip(parameters["lng"].orEmpty()) { lat, lng -> lat.toDouble() to lng.toDouble() }
        val length = points.zipWithNext { a, b -> distance(a, b) }.sum()
        return buildJsonArray {
            for (type in parameters["type"] ?: listOf("foot")) add(buildJsonObject {
                put("type", type)
                putJsonObject("foundRoute") {
                    putJsonObject("attributes") {
                        put("distance", length)
                        put("duration", length / speedOf(type))
                        put("ascend", 0.0)
                        put("descend", 0.0)
                    }
                    putJsonArray("trace") { points.forEach { (lat, lng) -> addJsonArray { add(lng); add(lat) } } }
                }
            })
        }
    }

    // The legacy route finder: latitude=..&longitude=.. pairs, one route for each kind of traveller
    private fun legacyRoutes(parameters: Map<String, List<String>>): JsonObject {
        val points = parameters["latitude"].orEmpty().zip(parameters["longitude"].orEmpty())
        val route = buildJsonObject {
            putJsonArray("trace") {
                points.forEach { (lat, lng) -> add(buildJsonObject { put("lat", lat.toDouble()); put("lng", lng.toDouble()) }) }
            }
        }
        return buildJsonObject {
            put("carRoute", route)
            put("footRoute", route)
            put("bikeRoute", route)
        }
    }

    // The area reached in the given time at the type's speed, as a square WKT polygon around the position
    private fun isochrone(request: JsonObject): String {
        val position = request.getValue("position").jsonObject
        val lat = position.getValue("lat").jsonPrimitive.double
        val lng = position.getValue("lng").jsonPrimitive.double
        val meters = request.getValue("duration").jsonPrimitive.double * speedOf(request.getValue("type").jsonPrimitive.content)
        val dLat = meters / METERS_PER_DEGREE
        val dLng = dLat / cos(lat * PI / 180)
        val corners = listOf(lng - dLng to lat - dLat, lng + dLng to lat - dLat, lng + dLng to lat + dLat, lng - dLng to lat + dLat, lng - dLng to lat - dLat)
        return "POLYGON ((" + corners.joinToString(", ") { "${it.first} ${it.second}" } + "))"
    }

    // A token must be registered before it is pinged or subscribed; an unknown one answers 404
    private fun push(action: String, form: Map<String, List<String>>): Pair<Int, String> {
        val token = form["token"]?.single() ?: return 400 to "{\"message\":\"no token\"}"
        if (action == "register") {
            pushDevices[token] = PushDevice(form["language"]?.single().orEmpty())
            return 200 to ""
        }
        val device = pushDevices[token] ?: return 404 to "{\"message\":\"unknown token\"}"
        val event = form["event"]?.single().orEmpty()
        when (action) {
            "ping" -> Unit
            "subscribe" -> device.events += event
            "unsubscribe" -> device.events -= event
            else -> return 404 to ""
        }
        return 200 to ""
    }

    private fun placeSearch(parameters: Map<String, List<String>>): JsonArray {
        val words = parameters["q"]?.firstOrNull().orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
        val box = parameters["viewbox"]?.firstOrNull()?.split(",")?.map { it.toDouble() }
        fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content
        fun JsonObject.inBox() = box != null && text("lon").toDouble() in minOf(box[0], box[2])..maxOf(box[0], box[2]) &&
            text("lat").toDouble() in minOf(box[1], box[3])..maxOf(box[1], box[3])
        val found = Json.parseToJsonElement(placesFile.readText()) as JsonArray
        return JsonArray(found.map { it.jsonObject }
            .filter { place -> words.all { place.text("display_name").lowercase().contains(it) } }
            .sortedBy { !it.inBox() }
            .take(parameters["limit"]?.firstOrNull()?.toInt() ?: 10))
    }

    private fun speedOf(type: String) = if (type.lowercase().contains("foot")) 1.4 else 4.2

    private fun distance(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val dLat = (b.first - a.first) * METERS_PER_DEGREE
        val dLng = (b.second - a.second) * METERS_PER_DEGREE * cos(a.first * PI / 180)
        return sqrt(dLat * dLat + dLng * dLng)
    }

    private fun HttpExchange.parameters(): Map<String, List<String>> = parameters(requestURI.rawQuery.orEmpty())

    private fun parameters(encoded: String): Map<String, List<String>> =
        encoded.split("&").filter { it.isNotEmpty() }
            .map { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
            .groupBy({ it.first }, { it.second })

    private fun HttpExchange.answer(status: Int, body: String, contentType: String = "application/json") {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", contentType)
        sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) }
    }

    private fun HttpExchange.answerBytes(bytes: ByteArray, contentType: String) {
        responseHeaders.add("Content-Type", contentType)
        sendResponseHeaders(200, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    private companion object {
        const val METERS_PER_DEGREE = 111_320.0

        val blankTile: ByteArray by lazy {
            java.io.ByteArrayOutputStream().also {
                javax.imageio.ImageIO.write(java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", it)
            }.toByteArray()
        }
    }
}
