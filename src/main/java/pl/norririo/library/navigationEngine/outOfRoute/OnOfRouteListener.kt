/*
 * Callbacks for leaving the route, with the current location, and for rejoining it.
 */
package pl.norririo.library.navigationEngine.outOfRoute

import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute

internal interface OnOfRouteListener {
    fun isOffRoute(locationOnRoute: LocationOnRoute)
    fun isBackOnRoute()
}
