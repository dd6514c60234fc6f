/*
 * Builds a TrashCanDetailViewModel from the Koin scope, using the same Scope.(ParametersHolder) ->
 * T shape as the other definitions in this package.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.TrashCanDetailViewModel

internal object WasteCollectionModuleInvokeClosure1x3 :
    Function2<Scope, ParametersHolder, TrashCanDetailViewModel> {
    /**
     * Only the two repositories come from the scope. Because parameters goes unread, any value
     * handed over at injection time is dropped.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TrashCanDetailViewModel = TrashCanDetailViewModel(
        repository = scope.get<WasteCollectionRepository>(),
        favouriteTrashCanRepository = scope.get<FavouriteTrashCanRepository>()
    )
}
