/*
 * A suspend function object that, given a view model and a trash can id, observes that id's
 * favourite state and passes each emission to a collector built on the same model.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail

import kotlinx.coroutines.CoroutineScope
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId

internal class TrashCanDetailViewModelLoadClosure1x2x1(
    private val model: TrashCanDetailViewModel,
    private val id: TrashCanId
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.favouriteTrashCanRepository.observeFavouriteTrashCan(id)
            .collect(TrashCanDetailViewModelLoadClosure1x2x1x1(model))
    }
}
