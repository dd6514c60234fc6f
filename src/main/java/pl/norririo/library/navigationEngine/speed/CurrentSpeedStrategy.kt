/*
 * Contract for deriving a current speed from a location on the route.
 */
package pl.norririo.library.navigationEngine.speed

import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.units.speed.Speed

interface CurrentSpeedStrategy {

    fun calculateCurrentSpeed(locationOnRoute: LocationOnRoute): Speed

    companion object {
        /**
         * Builds a strategy that averages batches of speedHistorySize samples.
         */
        fun historical(speedHistorySize: Int) = HistoricalStrategyCurrent(speedHistorySize)
    }
}
