/*
 * Bundles navigation settings: a fixed average speed, mutable thresholds and nested configuration
 * objects, plus bike and foot presets that differ only in speed and checkpoint distances.
 */
package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.navigationEngine.pointOnRoute.CheckpointSignificance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.kilometersPerHour

class NavigationConfiguration(
    val averageSpeed: Speed
) {

    var minimumSpeedValuesToCalculateAvg = 3
    var historicalStrategy = HistoricalLocationStrategyConfiguration()
    var onOffRouteConfiguration = OnOffRouteConfiguration()
    var finishMargin = 10.meters
    var arriveAtMargin = 20.meters
    var pointsOnMapConfiguration = PointsOnMapConfiguration()

    companion object {
        // A getter rather than a stored value, so each read builds a new instance at 15 km/h, and
        // changes made to one preset never carry over to the next read.
        val forBike get() = NavigationConfiguration(15.kilometersPerHour).apply {
            // Replaces the default 1000 m and 100 m checkpoints with 500 m and 50 m, both of Low
            // significance.
            pointsOnMapConfiguration.checkpoints = listOf(
                Checkpoint(500.meters, CheckpointSignificance.Low),
                Checkpoint(50.meters, CheckpointSignificance.Low),
            )

        }

        // Same pattern at 5 km/h, with checkpoints at 300 m and 50 m.
        val forFoot get() = NavigationConfiguration(5.kilometersPerHour).apply {
            pointsOnMapConfiguration.checkpoints = listOf(
                Checkpoint(300.meters, CheckpointSignificance.Low),
                Checkpoint(50.meters, CheckpointSignificance.Low),
            )

        }
    }
}
