/*
 * Pairs one elevation value with one distance in a data class.
 */
package pl.norririo.library.elevationChartLibrary

import pl.norririo.library.units.distance.Distance

data class ElevationInterval(
    val elevation: Double,
    val totalDistance: Distance,
)
