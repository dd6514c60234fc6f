/*
 * Lists the ways a map route load can be started.
 */
package pl.norririo.componentMainMap.features.map.loadSource

enum class MapRouteLoadSource {
    DEEP_LINK, CLICK, RELOAD, ROUTE_SEARCH, SEARCH_RESULT_SELECTED,
}
