/*
 * Declares a suspending operation that shows markers for a list of route sketch points.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint

interface FindRouteMarkers {

    suspend fun showMarkers(sketchPoints: List<FindRouteSketchPoint>)

}
