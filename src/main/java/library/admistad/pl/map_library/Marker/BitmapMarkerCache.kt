package library.admistad.pl.map_library.Marker

import android.graphics.Bitmap
import android.util.LruCache

/** Marker bitmaps by category id, within [cacheSize] kilobytes. */
class BitmapMarkerCache(cacheSize: Int) : LruCache<Int, Bitmap>(cacheSize) {
    override fun sizeOf(key: Int, value: Bitmap) = value.byteCount / 1024

    fun getCategoryMarker(id: Int): Bitmap? = get(id)
}
