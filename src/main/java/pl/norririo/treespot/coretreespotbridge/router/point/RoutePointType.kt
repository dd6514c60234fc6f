/*
 * The kind of a route point; NORMAL is its single value.
 */
package pl.norririo.treespot.coretreespotbridge.router.point

enum class RoutePointType {
    NORMAL
}
