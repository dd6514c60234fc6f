package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import pl.norririo.library.view_utils_library.dip

/** A single item is a small dot; a cluster is a circle with its count, both drawn here. */
open class DefaultIconGenerator<T : ClusterItem>(private val context: Context) : IconGenerator<T> {

    override fun getClusterItemIcon(clusterItem: T): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(circle(context.dip(16), null))

    override fun getClusterIcon(cluster: Cluster<T>): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(circle(context.dip(40), cluster.size.toString()))

    private fun circle(size: Int, text: String?): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1E, 0x88, 0xE5) }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        if (text != null) {
            paint.color = Color.WHITE
            paint.textSize = size / 2.5f
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        }
        return bitmap
    }
}
