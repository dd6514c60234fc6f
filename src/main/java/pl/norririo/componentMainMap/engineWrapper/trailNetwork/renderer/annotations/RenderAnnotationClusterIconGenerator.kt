/*
 * Supplies marker and cluster bitmaps for annotations. Each item's photo is loaded on the IO
 * dispatcher and scaled to 30 dp wide. Any exception falls back to the bundled poi_marker
 * drawable. A cluster reuses the icon of its first item.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import pl.norririo.componentMainMap.R
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.android_utils_library.bitmap.scale
import pl.norririo.library.navigationViewLibrary.toDeprecatedPhoto
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.icon.IconGenerator

class RenderAnnotationClusterIconGenerator(
    val context: Context
) : IconGenerator<RenderAnnotation, Bitmap>() {

    override suspend fun getClusterItemIcon(item: RenderAnnotation): Bitmap {
        val size = context.dip(30)
        return try {
            withContext(DispatcherProvider.IO) {
                // A null photo bitmap throws here, so it also ends in the fallback marker.
                val poiCircularizedImage = item.trailAnnotation.photo.toDeprecatedPhoto().get(context)!!
                // Dividing both sides by k keeps the aspect ratio: a 120x90 photo with size 60
                // gives k=2 and a 60x45 bitmap.
                val k = poiCircularizedImage.width / size.toDouble()
                poiCircularizedImage.scale(
                    (poiCircularizedImage.width / k).toInt(),
                    (poiCircularizedImage.height / k).toInt()
                )
            }
        } catch (e: Exception) {
            // Fall back to the default marker when the photo can't be loaded
            BitmapFactory.decodeResource(context.resources, R.drawable.poi_marker)
        }
    }

    override suspend fun getClusterIcon(
        cluster: Cluster<RenderAnnotation>
    ): Bitmap {
        // first() needs the cluster to hold at least one item.
        return getClusterItemIcon(cluster.items.first())
    }
}
