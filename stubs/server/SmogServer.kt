/*
 * STAND-IN SERVER (not the real air-quality service, which can't be had). Tests start it on 127.0.0.1 and
 * point the app's Retrofit at it through TreespotApplication's base-URL setting. It serves the sensors'
 * readings of the data file stubs/smog/air-quality.json, in the language of the address's first segment:
 * `{lang}/air/details/1` lists the stations with their current state, and `{lang}/air` the area's average.
 * A station's index is its highest reading as a percentage of that pollutant's norm; its level (name and
 * colour) is the first of the file's levels that the index doesn't exceed.
 */
package stubs.server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlin.math.roundToLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class SmogServer(dataFile: File = File("stubs/smog/air-quality.json")) : AutoCloseable {

    private val data: JsonObject = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val norms = data.getValue("norms").jsonObject.mapValues { it.value.jsonPrimitive.double }
    private val levels = data.getValue("levels").jsonArray.map { it.jsonObject }
    private val stations = data.getValue("stations").jsonArray.map { it.jsonObject }

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val body = answer(it.requestURI.path)
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                if (body != null) it.responseBody.use { out -> out.write(body) }
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    /** The answer to a request for [path], or null where the service has none (also for a server at the same address). */
    fun answer(path: String): ByteArray? {
        val segments = path.trim('/').split('/')
        val language = segments.first()
        return when (segments.drop(1)) {
            listOf("air", "details", "1") -> details(language).toString()
            listOf("air") -> average(language).toString()
            else -> null
        }?.toByteArray()
    }

    private fun index(readings: Map<String, Double>): Double =
        readings.maxOf { (pollutant, value) -> value / norms.getValue(pollutant) * 100 }

    private fun level(index: Double): JsonObject =
        levels.first { level -> level["upTo"]?.jsonPrimitive?.doubleOrNull?.let { index <= it } ?: true }

    private fun details(language: String) = buildJsonArray {
        stations.forEach { station ->
            val readings = station.getValue("readings").jsonObject.mapValues { it.value.jsonPrimitive.double }
            val index = index(readings)
            val level = level(index)
            add(buildJsonObject {
                listOf("id", "name", "latitude", "longitude").forEach { key -> put(key, station.getValue(key)) }
                put("current", buildJsonObject {
                    put("color", level.getValue("color"))
                    put("name", level.getValue(language))
                    put("index", index)
                    put("readings", station.getValue("readings"))
                })
            })
        }
    }

    private fun average(language: String): JsonObject {
        val index = stations.map { station ->
            index(station.getValue("readings").jsonObject.mapValues { it.value.jsonPrimitive.double })
        }.average()
        val level = level(index)
        return buildJsonObject {
            put("color", level.getValue("color"))
            put("name", data.getValue("area"))
            put("averagePollutionLevel", level.getValue(language))
            put("averageIndex", index.roundToLong())
        }
    }
}
