/*
 * Supplies per-item marker bitmaps built by the subclass's suspend createIcon, optionally
 * memoising them in a byte-sized LRU cache under each item's iconCacheKey.
 */
package pl.norririo.android_map_engine.clustering

import android.graphics.Bitmap
import android.util.LruCache
import pl.norririo.map_engine.clustering.ClusterItem

abstract class ItemIconProvider<Item: ClusterItem>(
    cacheSize: Int = 1024 * 1024,
    protected val enableCache: Boolean = true
) {

    /**
     * Sized by byteCount, so cacheSize is a byte budget; lazy, so it is built only on the first
     * cached lookup.
     */
    private val cache by lazy {
        object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
        }
    }

    suspend fun getIcon(clusterItem: Item): Bitmap =
        when {
            // Items with a null iconCacheKey skip the cache and are redrawn on every call, even
            // when caching is enabled.
            !enableCache -> createIcon(clusterItem = clusterItem)
            else -> clusterItem.iconCacheKey?.let { key ->
                getCachedIcon(
                    key = key,
                    clusterItem = clusterItem
                )
            } ?: createIcon(clusterItem)
        }


    private suspend fun getCachedIcon(key: String, clusterItem: Item): Bitmap =
        cache[key] ?: createAndPutToCache(clusterItem, key)

    private suspend fun createAndPutToCache(clusterItem: Item, key: String): Bitmap {
        val icon = createIcon(clusterItem = clusterItem)
        cache.put(key, icon)
        return icon
    }

    protected abstract suspend fun createIcon(clusterItem: Item): Bitmap

}
