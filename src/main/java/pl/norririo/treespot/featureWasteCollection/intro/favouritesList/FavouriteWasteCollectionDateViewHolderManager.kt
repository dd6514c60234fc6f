/*
 * Creates the row holders for the favourite collection dates list. It inflates the row layout and
 * wraps it in FavouriteWasteCollectionDateViewHolder. `getType` always returns 0, so every item
 * shares one view type and `createViewHolder` ignores `viewType`.
 */
package pl.norririo.treespot.featureWasteCollection.intro.favouritesList

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureWasteCollection.R

class FavouriteWasteCollectionDateViewHolderManager: ViewHolderManager<WasteCollectionDate>() {

  override fun createViewHolder(
      viewType: Int,
      parent: ViewGroup,
      inflater: LayoutInflater
                               ): BaseViewHolder<WasteCollectionDate> {
    // Passing false for attachToRoot leaves attaching the row to the list itself; `parent` is
    // supplied only so the row's layout params resolve.
    val view = inflater.inflate(R.layout.row_favourite_waste_collection_date, parent, false)
    return FavouriteWasteCollectionDateViewHolder(view)
  }

  /**
   * Returning a constant means the list never needs more than this one holder kind; a new row kind
   * would need a distinct value here and a branch in `createViewHolder`.
   */
  override fun getType(item: WasteCollectionDate, position: Int): Int {
    return 0
  }
}
