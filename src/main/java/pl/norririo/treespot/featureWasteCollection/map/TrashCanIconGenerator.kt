/*
 * Supplies cached marker bitmaps for trash can POIs to the clustering icon generator. Each item is
 * keyed by its trash can id, and every item gets the same marker drawable.
 */
package pl.norririo.treespot.featureWasteCollection.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.bumptech.glide.load.engine.GlideException

import library.admistad.pl.map_library.Clustering.DefaultCachedIconGenerator

import pl.norririo.treespot.featureWasteCollection.R

class TrashCanIconGenerator(
    private val context: Context
) : DefaultCachedIconGenerator<TrashCanPoi>(context) {
  /**
   * The key is the raw id value, so the base class's cache is indexed per trash can id.
   */
  override fun getClusterItemKey(clusterItem: TrashCanPoi): Int {
    return clusterItem.item.id.rawValue
  }

  /**
   * The bitmap is decoded from the same drawable for every item, without using any of its data.
   * The nullable return lets the caller cope with a missing bitmap.
   */
  override fun getCachedClusterItemIcon(clusterItem: TrashCanPoi): Bitmap? {
    return try {
      BitmapFactory
          .decodeResource(context.resources, R.drawable.trash_can_marker)
    }catch (e: GlideException) {
      null
    }
  }
}
