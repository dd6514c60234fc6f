package routing.core.request.algorithm

/**
 * Routing algorithm; its [name] is sent as the "algorithm" parameter.
 */
enum class Algorithm {
    DEFAULT,
    ALT_ROUTE,
}
