/*
 * Builds cluster-item marker icons by tinting one shared circle drawable with the station's
 * air-state colour and turning it into a bitmap. Each call tints and renders at once, so the new
 * bitmap holds that colour before the next call retints the drawable.
 */
package pl.norririo.treespot.smog.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.hexToColor
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class SmogIconGenerator(context: Context): DefaultIconGenerator<ViewMesureStationDetail>(context) {

    internal var drawable: Drawable = context.resources.getDrawable(R.drawable.circle_marker)

    override fun getClusterItemIcon(clusterItem: ViewMesureStationDetail): BitmapDescriptor {
        val mesureStationDetail = clusterItem.mesureStationDetail

        // mutate gives the drawable its own state, so the tint does not spread to other uses of
        // the same resource; on later calls it returns the same instance.
        val drawable = this.drawable.mutate()
        DrawableCompat.setTint(drawable, hexToColor(mesureStationDetail.airState.colorHex))

        return BitmapDescriptorFactory.fromBitmap(drawableToBitmap(drawable))
    }


    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        val bitmap: Bitmap

        // Drawables with no intrinsic size, such as plain colours, fall back to a 1x1 bitmap.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(bitmap)
        // Without bounds the drawable would draw into an empty rectangle.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
