/*
 * Declares the sealed set of events the main map raises. They cover camera updates, styled
 * segments being loaded or reloaded, clicks on the map or on segments, tile changes and the camera
 * coming to rest. Being sealed, a when expression over it can be exhaustive.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments

sealed class MainMapEvent {

    /**
     * This is the only data class subtype, so it alone compares by its sequence and tag. The other
     * events compare by identity.
     */
    data class UpdateCamera(
        val cameraUpdateSequence: CameraUpdateSequence,
        val tag: String
    ) : MainMapEvent()

    class SegmentsLoaded(val segments: List<StyledSegment>) : MainMapEvent()

    class SegmentsReloaded(val segments: List<StyledSegment>) : MainMapEvent()

    class MapClicked(val latLng: LatLng) : MainMapEvent()

    class ClickedInSegments(val selectedSegments: SelectedSegments) : MainMapEvent()

    class TileChanged(val mapTile: MapTile) : MainMapEvent()

    class MapIdle(val cameraPosition: CameraPosition) : MainMapEvent()
}
