/*
 * STAND-IN SERVER (not the real guide server). The guide server that App.kt names can't be had, so tests
 * start this small HTTP server on 127.0.0.1 and point the app at it through the `treespot.baseUrl` setting.
 * It serves the guide database of stubs/guide/guide-database.json: its update time at /update/modifiedAt,
 * its tables zipped at /update/json, and a picture for each of its multimedia rows at /image/multimedia/{id}/{size}
 * and for each category's icon and marker at /image/category/{id}/icon|marker/{size}.
 * Its news are the articles of the "news" category: listed at /{lang}/api/news, each one at /{lang}/api/article/{id}.
 * The app finds its other services at the same address: what this server doesn't answer, and the update of another
 * data `type` (the waste collection's `type=trash`), goes to [otherService], whose update times join this one's.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class GuideServer(databaseFile: File = File("stubs/guide/guide-database.json")) : AutoCloseable {

    private val database: JsonObject = Json.parseToJsonElement(databaseFile.readText()).jsonObject

    /** The update time served; tests move it to make the server's data newer than the app's. */
    var lastModifiedTime: Long = database.getValue("lastModifiedTime").jsonPrimitive.long

    /** Requests received, by path, and the headers of the last one. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    var lastHeaders: Map<String, List<String>> = emptyMap()

    /** Answers the requests (path and query) that the guide server doesn't, as another service at the same address (e.g. SmogServer::answer). */
    var otherService: ((String) -> ByteArray?)? = null

    // The table whose rows each have a picture, by the path's kind: /image/{kind}/{id}/...
    private val pictureTables = mapOf("multimedia" to "multimedia", "category" to "item_category")

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.path
                val request = it.requestURI.rawQuery?.let { query -> "$path?$query" } ?: path
                requests += path
                lastHeaders = it.requestHeaders.toMap()
                when {
                    path == "/update/modifiedAt" -> it.answer(200, updateTimes(request).toString().toByteArray())
                    path == "/update/json" && ("type=guide" in request || "type=" !in request) -> it.answer(200, zippedTables(), "application/zip")
                    path.startsWith("/image/") && path.split("/").getOrNull(2) in pictureTables ->
                        picture(pictureTables.getValue(path.split("/")[2]), path.split("/")[3].toIntOrNull())
                            ?.let { png -> it.answer(200, png, "image/png") } ?: it.answer(404, ByteArray(0))
                    newsList.matches(path) -> it.answer(200, news(path.split("/")[1]).toString().toByteArray())
                    newsDetail.matches(path) -> article(path.split("/")[1], path.split("/")[4].toInt())
                        ?.let { json -> it.answer(200, json.toString().toByteArray()) } ?: it.answer(404, ByteArray(0))
                    else -> otherService?.invoke(request)?.let { body -> it.answer(200, body) } ?: it.answer(404, ByteArray(0))
                }
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    private val newsList = Regex("/\\w+/api/news")
    private val newsDetail = Regex("/\\w+/api/article/\\d+")

    private fun rows(table: String): List<Map<String, JsonElement>> {
        val found = database.getValue("tables").jsonArray.map { it.jsonObject }.first { it.getValue("table").jsonPrimitive.content == table }
        val columns = found.getValue("columns").jsonObject.keys.toList()
        return found.getValue("rows").jsonArray.map { row -> columns.zip(row.jsonArray).toMap() }
    }

    private fun Map<String, JsonElement>.text(column: String) = getValue(column).jsonPrimitive.contentOrNull

    private fun newsItems(): List<Map<String, JsonElement>> {
        val newsCategories = rows("item_category").filter { it.text("slug") == "news" }.map { it.text("id") }
        return rows("item").filter { it.text("category_id") in newsCategories }.sortedByDescending { it.text("date_add") }
    }

    private fun name(itemId: String?, lang: String) =
        rows("item_translation").first { it.text("item_id") == itemId && it.text("lang") == lang }

    private fun photoIds(itemId: String?) = rows("multimedia").filter { it.text("item_id") == itemId }.sortedBy { it.text("ordinary") }.map { it.text("id")!!.toInt() }

    private fun news(lang: String) = buildJsonObject {
        putJsonArray("news") {
            newsItems().forEach { item ->
                addJsonObject {
                    put("id", item.text("id")!!.toInt())
                    put("title", name(item.text("id"), lang).text("name"))
                    put("thumb", photoIds(item.text("id")).firstOrNull()?.let { id -> "${baseUrl}image/multimedia/$id/medium" })
                    put("date", item.text("date_add"))
                }
            }
        }
    }

    private fun article(lang: String, id: Int): JsonObject? {
        val item = newsItems().firstOrNull { it.text("id") == id.toString() } ?: return null
        val translation = name(id.toString(), lang)
        val photos = photoIds(id.toString())
        return buildJsonObject {
            put("id", id)
            put("thumb_id", photos.firstOrNull())
            put("title", translation.text("name"))
            put("intro", translation.text("description")!!.replace(Regex("<[^>]*>"), ""))
            put("content", translation.text("description"))
            putJsonArray("media") { photos.drop(1).forEach { photo -> addJsonObject { put("id", photo) } } }
            put("date_add", item.text("date_add"))
            put("date_modify", item.text("date_modify"))
        }
    }

    // This server's update time with those of the other service's data
    private fun updateTimes(request: String) = JsonObject(
        mapOf("lastModifiedTime" to JsonPrimitive(lastModifiedTime)) +
            otherService?.invoke(request)?.let { Json.parseToJsonElement(String(it)).jsonObject }.orEmpty()
    )

    private fun zippedTables(): ByteArray = zipped("guide.json", database.getValue("tables").toString())

    // A small picture, shaded by the id, for each row of the database's multimedia or categories
    private fun picture(table: String, id: Int?): ByteArray? {
        if (rows(table).none { it.text("id") == id?.toString() }) return null
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) image.setRGB(x, y, id!! * 0x010203)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun HttpExchange.answer(status: Int, body: ByteArray, contentType: String = "application/json") {
        responseHeaders.add("Content-Type", contentType)
        sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) responseBody.use { it.write(body) }
    }
}

// A zip holding one entry [name] with [text], as the update servers send their tables
internal fun zipped(name: String, text: String): ByteArray = ByteArrayOutputStream().also { bytes ->
    ZipOutputStream(bytes).use { zip ->
        zip.putNextEntry(ZipEntry(name))
        zip.write(text.toByteArray())
        zip.closeEntry()
    }
}.toByteArray()
