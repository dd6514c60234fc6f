/*
 * Links a FavouritesView to the model for one item. startListening collects membership into
 * isInFavourites and renders it. The click handler reads that field to choose between adding and
 * removing, then tells the optional listener.
 */
package pl.norririo.treespot.componentFavourites.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.item.ItemId

// A favourites button: it shows whether the item is a favourite, following the changes, and a tap adds or removes it.
class FavouritesWidget(
    private val favouritesView: FavouritesView,
    private val widgetModel: FavouritesWidgetModel,
    private val itemId: ItemId,
    private val listener: FavouritesStateListener? = null
) {
    /**
     * False until the first emission arrives, so a tap before then adds the item.
     */
    private var isInFavourites = false

    fun startListening(owner: LifecycleOwner) {
        // Collection stops when the owner's lifecycle scope is cancelled.
        owner.lifecycleScope.launch {
            widgetModel.observeIsInFavourites(itemId).collect { inFavourites ->
                isInFavourites = inFavourites
                if (inFavourites) favouritesView.renderInFavourites() else favouritesView.renderNotInFavourites()
            }
        }
        favouritesView.setOnClickListener {
            if (isInFavourites) {
                widgetModel.removeFromFavourites(itemId)
                // The listener is told at once, before the launched write finishes; the view
                // updates only when the flow emits.
                listener?.onRemoved(itemId)
            } else {
                widgetModel.addToFavourites(itemId)
                listener?.onAdded(itemId)
            }
        }
    }
}
