/*
 * Pairs one chart series of elevation intervals with its color and label.
 */
package pl.norririo.library.elevationChartLibrary

data class ElevationData(
    val elevationList: List<ElevationInterval>,
    val color: Int,
    val dataSetName: String
)
