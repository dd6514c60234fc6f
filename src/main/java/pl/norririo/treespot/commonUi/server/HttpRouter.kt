/*
 * Lets a module add its routes to a Ktor routing tree.
 */
package pl.norririo.treespot.commonUi.server

import io.ktor.server.routing.Route

interface HttpRouter {

    fun install(route: Route)
}
