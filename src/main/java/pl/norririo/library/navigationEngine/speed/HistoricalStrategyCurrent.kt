/*
 * Smooths the reported speed by averaging fixed-size batches of accepted samples. Readings below
 * the minimum are not recorded and are answered with the last average. Until the first batch
 * completes, the first accepted reading is returned.
 */
package pl.norririo.library.navigationEngine.speed

import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.getKilometersPerHour

class HistoricalStrategyCurrent(
    private val speedHistorySize: Int,
    private val minimumReasonableSpeed: Speed = 1.getKilometersPerHour()
) : CurrentSpeedStrategy {

    /**
     * Holds the latest batch average, or the first accepted reading before any batch has
     * completed.
     */
    private var lastCalculatedSpeed: Speed? = null
    private val speedList = mutableListOf<Speed>()

    override fun calculateCurrentSpeed(locationOnRoute: LocationOnRoute): Speed {
        return locationOnRoute.location.speed
            .let { currentSpeed ->
                if (currentSpeed < minimumReasonableSpeed) {
                    lastCalculatedSpeed ?: minimumReasonableSpeed
                } else {
                    add(currentSpeed)
                    lastCalculatedSpeed ?: currentSpeed
                }
            }
    }

    // Averages the collected samples once the history is full, then starts a new batch.
    private fun add(currentSpeed: Speed) {
        speedList.add(currentSpeed)
        if (speedList.size == speedHistorySize) {
            // Example: with size 3 and readings of 10, 20 and 30 km/h, the result is 60 / 3 = 20
            // km/h. Clearing the list lets the next batch start empty.
            lastCalculatedSpeed = speedList.fold(0.getKilometersPerHour(), Speed::plus) / speedHistorySize
            speedList.clear()
        }
        if (lastCalculatedSpeed == null){
            lastCalculatedSpeed = currentSpeed
        }
    }
}
