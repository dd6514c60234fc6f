/*
 * Builds a single 300 ms camera move that frames every point of the designated route.
 */
package pl.norririo.componentMainMap.features.findRoute

import android.content.Context
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence

class DesignatedRouteCameraUpdate(
  private val route: List<LatLng>,
  private val specification: FindRouteSpecification,
) {

  fun create(context: Context): CameraUpdateSequence {
    // The second padding grows with the number of route points: with three points it is dip(170) +
    // 3 × dip(65). The third and fourth paddings are zero.
    return CameraUpdateSequence(
      CameraPositionUpdate.ToPointListCustomPadding(
        route,
        context.dip(50),
        context.dip(170) + context.dip(65) * specification.points.size,
        0,
        0,
        true,
        300.toDuration(DurationUnit.MILLISECONDS)
      )
    )
  }
}
