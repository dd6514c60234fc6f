/*
 * Combines route-position and route-percentage calculations in one object through Kotlin interface
 * delegation.
 */
package pl.norririo.library.navigationEngine.math

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.onRoute.OnRouteCalculator
import pl.norririo.library.navigationEngine.math.onRoute.OnRouteCalculatorImpl
import pl.norririo.library.navigationEngine.math.percent.PercentOnRouteCalculator
import pl.norririo.library.navigationEngine.math.percent.PercentOnRouteCalculatorImpl

/**
 * The same onRouteCalculator backs both delegates, so percentage queries use the route that
 * on-route queries see.
 */
class NavigationCalculator(
    onRouteCalculator: OnRouteCalculator
) : PercentOnRouteCalculator by PercentOnRouteCalculatorImpl(onRouteCalculator), OnRouteCalculator by onRouteCalculator{
    companion object{
        /**
         * Convenience factory wrapping points in OnRouteCalculatorImpl.
         */
        fun fromPoints(points: List<LatLngAlt>): NavigationCalculator = NavigationCalculator(
            OnRouteCalculatorImpl(points)
        )
    }

}
