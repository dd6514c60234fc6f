/*
 * Membership is read from the repository's stream of all favourite raw ids. Writes run on the IO
 * dispatcher in the scope that is passed in.
 */
package pl.norririo.treespot.componentFavourites.model.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

// Whether an item is among the favourites, and adding or removing it, for the favourites button of a screen.
class FavouritesWidgetModel(
    private val favouritesRepository: FavouritesRepository,
    private val scope: CoroutineScope
) {
    fun observeIsInFavourites(itemId: ItemId): Flow<Boolean> =
        favouritesRepository.observeAll().map { itemId.rawValue in it }.distinctUntilChanged()

    fun addToFavourites(itemId: ItemId) {
        // Fire-and-forget: the caller gets no result, and the write is cancelled if the scope is
        // cancelled.
        scope.launch(DispatcherProvider.IO) { favouritesRepository.add(itemId.rawValue) }
    }

    fun removeFromFavourites(itemId: ItemId) {
        scope.launch(DispatcherProvider.IO) { favouritesRepository.remove(itemId.rawValue) }
    }
}
