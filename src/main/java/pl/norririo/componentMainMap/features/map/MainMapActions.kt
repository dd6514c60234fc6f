/*
 * Declares two actions for the main map: opening filtering and toggling route finding.
 */
package pl.norririo.componentMainMap.features.map

interface MainMapActions {
    fun openFiltering()
    fun toggleFindingRoute()
}
