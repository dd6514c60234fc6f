package routing.core.request.weighting

/**
 * What the route is optimised for; [value] is sent as the "weighting" parameter.
 */
enum class RoutingWeighting(val value: String) {
    FASTEST("fastest"),
    SHORTEST("shortest"),
}
