/*
 * Embedded Netty HTTP server on loopback and a system-chosen free port, which is published in
 * AppConstants.serverPort. Routers are registered first; start then installs them and serves
 * without blocking.
 */
package pl.norririo.treespot.commonUi.server

import io.ktor.server.application.call
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.response.respond
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import pl.norririo.treespot.commonModel.configuration.AppConstants
import java.net.ServerSocket

class LocalServer {

    private val routers = arrayListOf<HttpRouter>()
    var isStarted = false
        private set

    fun addRouter(router: HttpRouter) {
        // Routers added after start would never be installed, so this throws instead.
        require(isStarted.not())
        routers.add(router)
    }

    fun start() {
        val port = findPort()
        if (isStarted) {
            throw IllegalStateException("Server was already started")
        }
        isStarted = true
        embeddedServer(Netty, port, host = "127.0.0.1") {
            routing {
                for (router in routers) {
                    // Routers install in the order they were added, before the fallback root
                    // routes.
                    router.install(this)
                }
                get {
                    call.respond("Ok")
                }
                get("/") {
                    call.respond("Ok")
                }
            }
        }.start(wait = false)
    }

    private fun findPort(): Int {
        // Port 0 makes the system pick a free port, and closing the socket frees that port for
        // Netty to bind.
        val socket = ServerSocket(0)
        val port = socket.localPort
        socket.close()

        AppConstants.serverPort = port
        return port
    }
}
