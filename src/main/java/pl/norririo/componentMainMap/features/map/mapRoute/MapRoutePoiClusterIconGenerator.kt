/*
 * Supplies bitmaps to the map's clustering engine. A single POI gets its marker photo, loaded on
 * the IO dispatcher and passed through scaleAndRotate. A cluster gets an icon from a
 * ClusterIconProvider built from the given style. If the photo cannot be produced for any reason
 * other than cancellation, the bundled poi_marker drawable is returned instead.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import pl.norririo.android_map_engine.clustering.ClusterIconProvider
import pl.norririo.android_map_engine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.android_utils_library.bitmap.scaleAndRotate
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.icon.IconGenerator

class MapRoutePoiClusterIconGenerator(
    val context: Context,
    iconStyle: ClusterIconStyle
) : IconGenerator<MapRoutePoi, Bitmap>() {

    /**
     * Created once per generator, so every cluster icon uses the style given to the constructor.
     */
    private val clusterIconProvider = ClusterIconProvider(context, iconStyle)

    override suspend fun getClusterItemIcon(item: MapRoutePoi): Bitmap {
        return try {
            withContext(DispatcherProvider.IO) {

                // If get or scaleAndRotate yields null, the !! throws. The Exception branch below
                // then turns that into the default marker.
                item
                    .markerPhoto
                    .get(context)
                    ?.scaleAndRotate(0f, 0.8f)!!
            }
        } catch (e: CancellationException) {
            // a clustering pass that was replaced stops here instead of drawing its markers beside the new pass's
            throw e
        } catch (e: Exception) {
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.poi_marker
            )
        }
    }

    /**
     * Cluster icons are built entirely by the provider and have no fallback here.
     */
    override suspend fun getClusterIcon(cluster: Cluster<MapRoutePoi>): Bitmap {
        return clusterIconProvider.getIcon(cluster)
    }
}
