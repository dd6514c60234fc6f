/*
 * Resolves a TrashCanMapViewModel with WasteCollectionRepository from the Koin scope and ignores
 * any injection parameters.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.treespot.featureWasteCollection.map.TrashCanMapViewModel

internal object WasteCollectionModuleInvokeClosure1x7 : Function2<Scope, ParametersHolder, TrashCanMapViewModel> {
    /**
     * Written as an expression body. Apart from its layout it works the same as the other
     * single-repository definitions in this package.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): TrashCanMapViewModel =
        TrashCanMapViewModel(
            repository = scope.get<WasteCollectionRepository>()
        )
}
