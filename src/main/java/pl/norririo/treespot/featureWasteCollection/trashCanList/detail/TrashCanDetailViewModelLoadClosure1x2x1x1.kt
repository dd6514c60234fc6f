/*
 * Collects nullable trash can values and turns each one into a favourites result on the view
 * model: a non-null value means `InFavourites`, and null means `NotInFavourites`.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData.TrashCanFavouritesViewResult

internal class TrashCanDetailViewModelLoadClosure1x2x1x1(private val model: TrashCanDetailViewModel) :
    FlowCollector<TrashCan?> {
    override suspend fun emit(value: TrashCan?) {
        // `postValue` lets this run off the main thread; if several values are posted before
        // dispatch, only the last one is delivered.
        model.mutableFavoritesViewState.postValue(
            if (value != null) {
                TrashCanFavouritesViewResult.InFavourites
            } else {
                TrashCanFavouritesViewResult.NotInFavourites
            }
        )
    }
}
