/*
 * Supplies the info window for trash can markers on the clustered map. It inflates one row view
 * lazily, reuses it for every marker and sets its name text from the tapped item.
 */
package pl.norririo.treespot.featureWasteCollection.map

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.model.Marker

import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter

import pl.norririo.treespot.featureWasteCollection.R

class TrashCanInfoWindowAdapter(
    context: Context
) : AbstractClusterInfoAdapter<TrashCanPoi>(context) {

  /**
   * This one view is shared by all markers. It is inflated on the first call and kept for the
   * adapter's lifetime.
   */
  private var view: View? = null
  /**
   * With null here, the view returned by `getInfoWindow` replaces the whole default window frame.
   */
  override fun getInfoContents(
      marker: Marker,
      itemFromMarker: TrashCanPoi?
                              ) = null

  override fun getInfoWindow(
      marker: Marker,
      item: TrashCanPoi?
                            ): View? {
    // The view is inflated with a null root because it is not attached to any parent.
    if (view == null)
      view = layoutInflater.inflate(R.layout.simple_trash_can_window_row, null)
    // When `item` is null, the text is not changed, so the name from the previous marker stays
    // visible.
    item?.let { view!!.findViewById<TextView>(R.id.item_name).text = it.item.name }
    return view
  }
}
