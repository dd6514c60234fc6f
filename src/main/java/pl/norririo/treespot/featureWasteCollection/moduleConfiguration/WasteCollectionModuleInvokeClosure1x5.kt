/*
 * Resolves a TrashCanTypeDetailViewModel, taking its only collaborator, WasteCollectionRepository,
 * from the Koin scope.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.treespot.featureWasteCollection.trashCanType.detail.TrashCanTypeDetailViewModel

internal object WasteCollectionModuleInvokeClosure1x5 :
    Function2<Scope, ParametersHolder, TrashCanTypeDetailViewModel> {
    /**
     * Injection parameters are accepted to match the definition signature but are not used. Every
     * invocation builds a new view model.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TrashCanTypeDetailViewModel = TrashCanTypeDetailViewModel(
        repository = scope.get<WasteCollectionRepository>()
    )
}
