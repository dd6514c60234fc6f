/*
 * Cuts a planned trace at the user's position to give the part already travelled. Each call stores
 * the newest cached location but measures against the one stored by the previous call. So the
 * first call, or any call with no earlier fix, returns an empty list.
 */
package pl.norririo.library.navigationViewLibrary.map

import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.traceBearing.SegmentUtils
import pl.norririo.library.units.distance.Distance

class UserPolylineCreator(
    private val outOfRouteDistance: Distance,
) {

    private var lastLocation: LatLngAlt? = null

    fun createPolyline(trace: List<LatLngAlt>): List<LatLng> = runCatching<List<LatLng>> {
        val currentLocation = getLastCachedLocation().let { state ->
            if (state is LocationState.Success) state.location.toLatLngAlt() else null
        }
        val previousLocation = lastLocation
        lastLocation = currentLocation

        return@runCatching if (trace.isNotEmpty() && previousLocation != null) {
            val positions = mutableListOf<Pair<LatLng, Int>>()
            // Each pair of neighbouring trace points forms a segment. A trace of one point has
            // none, so the result is empty.
            for (index in 0..trace.size - 2) {
                val closestPosition = SegmentUtils.calculatePositionInsideSegment(
                    previousLocation, trace[index], trace[index + 1]
                )
                if (closestPosition != null) {
                    positions.add(closestPosition to index)
                }
            }
            val closestPosition = positions.minByOrNull { (position, _) ->
                position.distanceToPoint(previousLocation)
            }
            if (closestPosition != null) {
                val (position, index) = closestPosition
                val distance = position.distanceToPoint(previousLocation)
                // Within the allowed distance, the result is every trace point up to the start of
                // the nearest segment, followed by the projected point. Any exception also yields
                // an empty list.
                return@runCatching if (distance <= outOfRouteDistance) {
                    trace.subList(0, index + 1) + listOf(position)
                } else {
                    emptyList()
                }
            }
            emptyList()
        } else emptyList()
    }.getOrElse { emptyList() }
}
