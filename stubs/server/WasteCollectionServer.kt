/*
 * STAND-IN SERVER (not the real waste-collection API). The server that the app's waste collection updates
 * from can't be had, so tests start this small HTTP server on 127.0.0.1 and point the app at it through the
 * `treespot.baseUrl` setting. It serves the data file stubs/wasteCollection/waste-collection-database.json:
 * its update time at /update/modifiedAt and, for /update/json?type=trash, its tables zipped. As the app finds
 * all its services at one address, the guide stand-in hands these requests on to [answer].
 */
package stubs.server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class WasteCollectionServer(dataFile: File = File("stubs/wasteCollection/waste-collection-database.json")) : AutoCloseable {

    private val data: JsonObject = Json.parseToJsonElement(dataFile.readText()).jsonObject

    /** The update time served; tests move it to make the server's data newer than the app's. */
    var lastModifiedTrashTime: Long = data.getValue("lastModifiedTrashTime").jsonPrimitive.long

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val body = answer(it.requestURI.path + "?" + it.requestURI.query.orEmpty())
                it.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                if (body != null) it.responseBody.use { out -> out.write(body) }
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    /** The answer to [request], a path with its query, or null where this server has none. */
    fun answer(request: String): ByteArray? = when {
        request.substringBefore('?') == "/update/modifiedAt" -> "{\"lastModifiedTrashTime\":$lastModifiedTrashTime}".toByteArray()
        request.substringBefore('?') == "/update/json" && "type=trash" in request -> zippedTables()
        else -> null
    }

    private fun zippedTables(): ByteArray = zipped("trash.json", data.getValue("tables").toString())
}
