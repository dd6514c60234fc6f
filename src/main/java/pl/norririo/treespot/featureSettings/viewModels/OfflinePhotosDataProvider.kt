package pl.norririo.treespot.featureSettings.viewModels

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataProvider

// The photos that the app's image manager (Glide) keeps in its disk cache.
class OfflinePhotosDataProvider(private val context: Context) : OfflineDataProvider {

    private val directory get() = File(context.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)

    // its entries, not the cache's journal
    override fun files() = directory.walk().filter { it.isFile && !it.name.startsWith("journal") }.toList()

    override fun clear() = Glide.get(context).clearDiskCache()
}
