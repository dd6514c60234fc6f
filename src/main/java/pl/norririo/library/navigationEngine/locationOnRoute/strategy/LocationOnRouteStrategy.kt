/*
 * Defines how a raw location becomes a position on the route, with factories choosing between the
 * stateless nearest-point strategy and a historical one that remembers percents from earlier
 * calls.
 */
package pl.norririo.library.navigationEngine.locationOnRoute.strategy

import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.configuration.HistoricalLocationStrategyConfiguration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.locationOnRoute.strategy.historical.HistoricalLocationOnRouteStrategy

interface LocationOnRouteStrategy {

    suspend fun get(location: Location): LocationOnRoute

    companion object {

        fun defaultStrategy(navigation: Navigation): LocationOnRouteStrategy {
            return DefaultLocationOnRouteStrategy(navigation)
        }

        /**
         * Copies the radius and history size out of the configuration; each returned instance
         * keeps its own history, which builds up only across successive calls to that same
         * instance.
         */
        fun historical(navigation: Navigation, conf: HistoricalLocationStrategyConfiguration):
            LocationOnRouteStrategy {
            return HistoricalLocationOnRouteStrategy(
                navigation = navigation,
                maximumRadiusOfClosePointsOnRoute = conf.maximumRadiusOfClosePointsOnRoute,
                historyStackSize = conf.historyStackSize
            )
        }
    }
}
