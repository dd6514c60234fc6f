/*
 * Draws round cluster marker bitmaps labelled with a rounded-down item count, and caches them by
 * count bucket. getIcon maps a cluster's item count to a bucket through iconBuckets and turns that
 * bucket into label text. It then returns the cached bitmap for the bucket, or renders one with
 * createNewIconFor and stores it. The three paints and the pixel sizes are built once from
 * iconStyle at construction and shared by every render.
 */
package pl.norririo.android_map_engine.clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.LruCache
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.sp
import pl.norririo.map_engine.clustering.Cluster

open class ClusterIconProvider(
    val context: Context,
    val iconStyle: ClusterIconStyle,
    val cacheSize: Int = 1024 * 1024,
) {
    /**
     * Without a sizeOf override, LruCache counts each entry as one unit, so cacheSize limits how
     * many icons are kept, not bytes.
     */
    private val cache = LruCache<Int, Bitmap>(cacheSize)
    /**
     * Must stay ascending for getClusterIconBucket; counts at or below the first value keep their
     * exact count as the bucket.
     */
    protected open val iconBuckets: IntArray = intArrayOf(10, 20, 50, 75, 100,150, 200, 250, 300, 350, 400, 450, 500, 1000, 5000, 10000, 20000)

    private val size = context.dip(iconStyle.dpSize)
    private val sizeF = context.dipF(iconStyle.dpSize)
    private val halfSize = sizeF / 2f

    private val textPaint = textPaint()
    private val circlePaint = circlePaint()
    private val strokePaint = strokePaint()


    fun getIcon(cluster: Cluster<*>): Bitmap {
        val bucketSize = getClusterIconBucket(cluster)
        val bucketText = getBucketText(bucketSize)

        // The cache key is the bucket, so every cluster in one bucket gets the same bitmap
        // instance.
        return cache[bucketSize] ?: createNewIconFor(bucketText).also { icon ->
            saveInCache(bucketSize, icon)
        }

    }

    private fun saveInCache(
        bucketSize: Int,
        icon: Bitmap
    ) {

        cache.put(bucketSize, icon)

    }

    protected open fun createNewIconFor(bucketText: String): Bitmap {

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val textWidth = textPaint.measureText(bucketText)
        val textHeight = measureTextHeight(bucketText)

        // The fill is drawn first and the outline second at the same radius, so the outline stays
        // visible on top.
        canvas.drawCircle(halfSize, halfSize, halfSize, circlePaint)
        canvas.drawCircle(halfSize, halfSize, halfSize, strokePaint)
        // The x position subtracts half the advance width, and the baseline sits half the
        // glyph-bounds height below the centre, which centres the label both ways.
        canvas.drawText(bucketText, halfSize - (textWidth / 2f), halfSize + (textHeight / 2f), textPaint)

        return bitmap

    }

    private fun measureTextHeight(bucketText: String): Int {
        val bounds = Rect()

        return textPaint.run {
            getTextBounds(bucketText, 0, bucketText.length, bounds)
            bounds.height()
        }

    }

    private fun strokePaint(): Paint =
        Paint().apply {
            color = iconStyle.strokeColor
            style = Paint.Style.STROKE
            textSize = context.sp(20)
            isAntiAlias = true
        }

    private fun circlePaint(): Paint =
        Paint().apply {
            color = iconStyle.backgroundColor
            style = Paint.Style.FILL
            textSize = context.sp(20)
            isAntiAlias = true
        }

    private fun textPaint(): Paint =
        Paint().apply {
            color = iconStyle.textColor
            strokeWidth = 2f
            textSize = context.sp(15)
            // FILL_AND_STROKE with strokeWidth 2 thickens the glyphs beyond a plain fill.
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }

    private fun getClusterIconBucket(cluster: Cluster<*>): Int {
        val markersCount = cluster.items.size

        if(markersCount <= iconBuckets[0]) return markersCount

        // Each pass returns the lower bound of the first range the count falls under. For example,
        // 37 fails 37 < 20 and then passes 37 < 50, so it returns 20. A count of 25000 passes no
        // check and falls through to 20000.
        for(i in 0 until iconBuckets.size - 1){
            if(markersCount < iconBuckets[i + 1]) return iconBuckets[i]
        }

        return iconBuckets[iconBuckets.size - 1]
    }

    private fun getBucketText(bucketSize: Int) =
        if(bucketSize < iconBuckets.first()) "<${iconBuckets.first()}" else "$bucketSize"

}
