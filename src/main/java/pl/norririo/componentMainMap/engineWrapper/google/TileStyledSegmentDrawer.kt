/*
 * Draws styled segments on a Google map as a tile overlay: each new list becomes a per-segment
 * style lookup and a tile provider, and the resulting overlay replaces the previous one.
 * lastSegments skips redraws of an equal list, and a null list removes the overlay.
 * segmentsOverlay is read and written only inside postOnGoogleMap callbacks.
 */
package pl.norririo.componentMainMap.engineWrapper.google

import android.graphics.Color
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.framework.core_treespot_framework.router.tile.RouterTileProvider
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.StyledSegment

class TileStyledSegmentDrawer(
    mapView: GoogleMapView,
    private val zIndex: Float,
) : StyledSegmentDrawer<GoogleMapView>(mapView) {

    /**
     * Overlay now on the map; null before the first draw and after clear.
     */
    private var segmentsOverlay: TileOverlay? = null
    private var lastSegments: List<StyledSegment> = listOf()


    override fun draw(segments: List<StyledSegment>?) {
        if(segments == null) {
            clear()
            return
        }
        // List equality compares contents, so a new list equal element by element to the last one
        // is not redrawn.
        if (segments == lastSegments) return
        lastSegments = segments
        val defaultStyle = SegmentStyle(
            color = ColorValue.fromColor(color = Color.BLACK, colorAlpha = false),
            lineType = LineType.NORMAL
        )
        // Keys styles by segment id; if two segments share an id, associateBy keeps the later one,
        // so its styles win.
        val stylist = RouterStylist.PredefinedStylist(
            segments.associateBy { segment ->
                segment.id
            }.mapValues { entry ->
                entry.value.styles
            }, defaultStyle
        )
        val routerTileProvider = RouterTileProvider(segments = segments, routesStylist = stylist)
        val options = TileOverlayOptions().tileProvider(routerTileProvider)
            .zIndex(zIndex)
        mapView.postOnGoogleMap {googleMap->
            val overlay = googleMap.addTileOverlay(options)
            segmentsOverlay?.clearTileCache()
            segmentsOverlay?.remove()
            segmentsOverlay = overlay
        }
    }



    private fun clear() {
        // After this reset, the list shown before clear is drawn again if passed next instead of
        // being skipped as unchanged.
        lastSegments = emptyList()
        mapView.postOnGoogleMap { googleMap->
            segmentsOverlay?.clearTileCache()
            segmentsOverlay?.remove()
            segmentsOverlay = null
        }
    }

}
