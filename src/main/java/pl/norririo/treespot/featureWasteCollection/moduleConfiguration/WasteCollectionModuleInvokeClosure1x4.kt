/*
 * Resolves a WasteTypeListViewModel whose single dependency, WasteCollectionRepository, comes from
 * the Koin scope.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.treespot.featureWasteCollection.wasteType.WasteTypeListViewModel

internal object WasteCollectionModuleInvokeClosure1x4 :
    Function2<Scope, ParametersHolder, WasteTypeListViewModel> {
    /**
     * The parameters are never read. A missing WasteCollectionRepository definition makes this
     * call fail instead of producing a view model.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): WasteTypeListViewModel = WasteTypeListViewModel(
        repository = scope.get<WasteCollectionRepository>()
    )
}
