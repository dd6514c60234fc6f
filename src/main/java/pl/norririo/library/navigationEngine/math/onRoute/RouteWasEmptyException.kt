package pl.norririo.library.navigationEngine.math.onRoute

/**
 * Thrown when no closest point on the route is found for a position.
 */
class RouteWasEmptyException : Exception()
