package pl.norririo.library.findRouteClient

/**
 * Routes found for one [RouteSpecification], one per means of transport; null where none was found.
 */
data class FoundRoutes(
    val carRoute: FoundRoute?,
    val footRoute: FoundRoute?,
    val bikeRoute: FoundRoute?,
)
