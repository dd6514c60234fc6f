/*
 * A tile provider that projects each segment's points into one tile's pixels, keeps the segments
 * that reach the tile and still have styles at its zoom, and draws each of their styles onto a
 * fresh bitmap returned as PNG bytes. Styles are drawn in the stylist's order, so later ones lie
 * on top of earlier ones and later segments on top of earlier segments.
 */
package pl.norririo.framework.core_treespot_framework.router.tile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

/**
 * Draws route segments as map tiles (Web Mercator): each segment shown at the tile's zoom, in the styles its
 * stylist gives it. A tile that no segment crosses is [TileProvider.NO_TILE].
 */
class RouterTileProvider(
    private val segments: List<MapSegment>,
    private val routesStylist: RouterStylist,
    private val tileSize: Int = 256,
) : TileProvider {

    /**
     * x and y count tiles from the west and north edges of the world at this zoom.
     */
    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        // World width in pixels at this zoom: at zoom 3 with 256-pixel tiles, 256 * 8 = 2048.
        val worldSize = tileSize.toDouble() * (1 shl zoom)
        // The tile's own square widened by MARGIN on every side; a path is kept if its bounds
        // touch this area.
        val area = RectF(-MARGIN, -MARGIN, tileSize + MARGIN, tileSize + MARGIN)
        // A segment shows only from its own zoom upward and needs at least two points to make a
        // line.
        val paths = segments.filter { it.zoom <= zoom && it.points.size > 1 }.mapNotNull { segment ->
            val path = Path()
            segment.points.forEachIndexed { index, point ->
                val pixelX = (mercatorX(point.longitude) * worldSize - x * tileSize).toFloat()
                val pixelY = (mercatorY(point.latitude) * worldSize - y * tileSize).toFloat()
                if (index == 0) path.moveTo(pixelX, pixelY) else path.lineTo(pixelX, pixelY)
            }
            // Bounds of the path's points only, without stroke width, which is why the test area
            // carries a margin.
            val bounds = RectF().also { path.computeBounds(it, true) }
            if (RectF.intersects(bounds, area)) segment to path else null
        }
        // Styles below their minZoom drop out, and a segment left with no style is not drawn.
        val styled = paths.map { (segment, path) -> path to routesStylist.getStyles(segment.id).filter { it.minZoom <= zoom } }
            .filter { it.second.isNotEmpty() }
        // NO_TILE tells the map there is nothing here, so no empty bitmap is built.
        if (styled.isEmpty()) return TileProvider.NO_TILE

        val bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        styled.forEach { (path, styles) -> styles.forEach { style -> draw(canvas, path, style) } }
        // PNG is lossless, so quality 100 changes nothing; the bitmap is recycled once its bytes
        // are taken.
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        bitmap.recycle()
        return Tile(tileSize, tileSize, png)
    }

    private fun draw(canvas: Canvas, path: Path, style: SegmentStyle) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.STROKE
            strokeWidth = style.width
            strokeJoin = Paint.Join.ROUND
            // Any line type whose name contains SQUARED, such as DASHED_DOUBLE_SQUARED, gets
            // square ends; all others get round ends.
            strokeCap = if (style.lineType.name.contains("SQUARED")) Paint.Cap.SQUARE else Paint.Cap.ROUND
            // Dash lengths scale with the stroke width; a null pattern leaves the line solid.
            pathEffect = dashes(style.lineType, style.width)?.let { DashPathEffect(it, 0f) }
        }
        when (val color = style.color) {
            is ColorValue.Single -> canvas.drawPath(path, paint.apply { this.color = color.color })
            is ColorValue.Double -> {
                canvas.drawPath(path, paint.apply { this.color = color.firstColor })
                // the second colour between the first one's dashes
                val width = style.width
                // A phase of three widths starts this pattern in a gap: with width 4 the second
                // colour covers 12 to 24, 36 to 48 and so on, alternating with the first colour.
                paint.pathEffect = DashPathEffect(floatArrayOf(width * 3, width * 3), width * 3)
                canvas.drawPath(path, paint.apply { this.color = color.secondColor })
            }
        }
    }

    /**
     * Arrays alternate on and off lengths in pixels: with width 4, DOTTED is 2 on and 8 off, and
     * DASHED_DOUBLE_SQUARED is 16 on, 4 off, 4 on, 4 off.
     */
    private fun dashes(lineType: LineType, width: Float): FloatArray? = when (lineType) {
        LineType.NORMAL, LineType.SQUARED -> null
        LineType.DOTTED -> floatArrayOf(width / 2, width * 2)
        LineType.SHORT_DASHED -> floatArrayOf(width * 2, width * 2)
        LineType.DASHED, LineType.DASHED_SQUARED -> floatArrayOf(width * 4, width * 2)
        LineType.DASHED_DOUBLE_SQUARED -> floatArrayOf(width * 4, width, width, width)
    }

    /**
     * Longitude -180..180 maps to 0..1 from west to east.
     */
    private fun mercatorX(longitude: Double) = (longitude + 180) / 360

    /**
     * Web Mercator y, 0 at the top and 1 at the bottom: latitude 0 gives ln(1) = 0, so 0.5;
     * latitudes past about 85 degrees fall outside 0..1.
     */
    private fun mercatorY(latitude: Double): Double {
        val radians = latitude * PI / 180
        return (1 - ln(tan(radians) + 1 / kotlin.math.cos(radians)) / PI) / 2
    }

    private companion object {
        // a line reaching into a tile from just outside it still draws its width there
        const val MARGIN = 16f
    }
}
