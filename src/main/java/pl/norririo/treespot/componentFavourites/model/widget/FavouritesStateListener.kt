/*
 * Receives the id of each item added to or removed from the favourites.
 */
package pl.norririo.treespot.componentFavourites.model.widget

import pl.norririo.treespot.guideCommon.item.ItemId

interface FavouritesStateListener {
    fun onAdded(itemId: ItemId)
    fun onRemoved(itemId: ItemId)
}
