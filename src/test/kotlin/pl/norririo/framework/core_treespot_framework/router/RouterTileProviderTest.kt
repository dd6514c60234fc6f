package pl.norririo.framework.core_treespot_framework.router

import android.graphics.Color
import com.google.android.gms.maps.model.TileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.framework.core_treespot_framework.router.tile.RouterTileProvider
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

@RunWith(RobolectricTestRunner::class)
class RouterTileProviderTest {

    private val red = SegmentStyle(ColorValue.Single(Color.RED), lineType = LineType.DASHED)
    private val black = SegmentStyle(ColorValue.fromColor(Color.BLACK, colorAlpha = false))

    // two segments in Ostrów's centre (tile 2250/1359 at zoom 12), the second shown from zoom 14 on
    private val trail = RouteSegment(1, listOf(RoutePoint(51.655, 17.805, id = 1), RoutePoint(51.650, 17.815, id = 2)))
    private val detail = RouteSegment(2, listOf(RoutePoint(51.645, 17.81, id = 3), RoutePoint(51.646, 17.82, id = 4)), zoom = 14)

    @Test
    fun drawsTheSegmentsOfTheTileAtTheirZoomInTheStylistsStyles() {
        // as the main map's segment drawer joins them
        val stylist = RouterStylist.PredefinedStylist(mapOf(1 to listOf(red)), black)
        val provider = RouterTileProvider(segments = listOf(trail, detail), routesStylist = stylist)

        // 17.805° E at zoom 12 gives x = (17.805 + 180) / 360 × 4096 ≈ 2250.6, so column 2250.
        val tile = provider.getTile(2250, 1359, 12)
        assertNotSame(TileProvider.NO_TILE, tile)
        assertEquals(256, tile.width)
        assertTrue(tile.data!!.isNotEmpty())
        // no segment crosses a tile off the town, nor shows before its zoom
        assertSame(TileProvider.NO_TILE, provider.getTile(2240, 1359, 12))
        assertSame(TileProvider.NO_TILE, RouterTileProvider(listOf(detail), stylist).getTile(2250, 1359, 12))
        // segments without styles of their own take the default one
        assertEquals(listOf(red), stylist.getStyles(1))
        assertEquals(listOf(black), stylist.getStyles(2))
    }
}
