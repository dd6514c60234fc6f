/*
 * Plugs two GET routes into the app's local HTTP server. Each route joins the request's remaining
 * path segments into a relative path and resolves it inside its own directory. A missing path, or
 * one that is a directory, gets 404. Styles are returned whole as JSON text, while data files are
 * streamed as octet-stream with their length sent up front.
 */
package pl.norririo.componentOfflineMap.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.response.respond
import io.ktor.server.response.respondOutputStream
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import java.io.File
import pl.norririo.treespot.commonUi.server.HttpRouter

/**
 * Serves the offline vector map on the app's local server: the map styles (`/style/...`, JSON) and the
 * downloaded map data, its vector tiles and terrain (`/data/...`).
 */
class TilesHttpRouter(
    private val stylesDirectory: File,
    private val dataDirectory: File,
) : HttpRouter {

    override fun install(route: Route) {
        route.get("/style/{path...}") {
            val path = call.parameters.getAll("path").orEmpty().joinToString("/")
            if (!File(stylesDirectory, path).isFile) return@get call.respond(HttpStatusCode.NotFound)
            call.respondText(stylesDirectory.getText(path), ContentType.Application.Json)
        }
        route.get("/data/{path...}") {
            val path = call.parameters.getAll("path").orEmpty().joinToString("/")
            val file = File(dataDirectory, path)
            if (!file.isFile) return@get call.respond(HttpStatusCode.NotFound)
            // contentLength comes from the file's size, and the body is copied from the opened
            // file into the response stream by TilesStreamCopier.
            call.respondOutputStream(ContentType.Application.OctetStream, contentLength = file.length()) {
                dataDirectory.open(path).use { TilesStreamCopier(it)(this) }
            }
        }
    }
}
