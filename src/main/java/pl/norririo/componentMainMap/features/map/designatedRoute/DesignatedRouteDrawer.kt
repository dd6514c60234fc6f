/*
 * Draws a route trace as a dark polyline and alternative traces as lighter gray polylines. It
 * keeps the added polylines so a later call can remove them before drawing again. Every map change
 * runs inside a block posted through postOnMap.
 */
package pl.norririo.componentMainMap.features.map.designatedRoute

import android.graphics.Color
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions

internal class DesignatedRouteDrawer(
   private val mapView: AndroidMapView,
) {

   /**
    * Handle of the main route polyline now on the map, or null when none is drawn or it was
    * cleared.
    */
   private var lastPolyline: Polyline? = null
   private var alternativePolylines = mutableListOf<Polyline>()
   private var lastAlternativePolylinesSize = 0
   private var lastTrace: List<LatLng>? = null

   fun draw(trace: List<LatLng>) {
      if (trace == lastTrace) return

      // Removing the previous main polyline first makes each redraw replace the route rather than
      // stack another one.
      mapView.postOnMap { map ->
         lastPolyline?.let { map.removePolyline(it) }

         val route = PolylineOptions().apply {
            addPoints(trace)
            width = 8f
            color = IntegerColor(Color.BLACK).applyAlpha(180).colorValue
         }
         lastPolyline = map.addPolyline(route)
      }
   }

   fun clearMainTrace() {
      mapView.postOnMap {
         lastPolyline?.let { polyline ->
            it.removePolyline(polyline)
            lastPolyline = null
         }
      }
   }

   fun drawAlternativeRoutes(traces: List<List<LatLng>>) {
      if (lastAlternativePolylinesSize != 0 && traces.sumOf { it.size } == lastAlternativePolylinesSize) return

      // Old alternatives are removed and the list emptied before adding, so the list holds only
      // this call's polylines.
      mapView.postOnMap { map ->
         // clear previous alternative routes
         alternativePolylines.forEach { polyline ->
            map.removePolyline(polyline)
         }
         alternativePolylines.clear()

         // draw all traces
         traces.forEach { trace ->
            val polylineOptions = PolylineOptions().apply {
               addPoints(trace)
               width = 8f
               color = IntegerColor(Color.GRAY).applyAlpha(120).colorValue
            }

            alternativePolylines.add(map.addPolyline(polylineOptions))
         }
      }
   }
}
