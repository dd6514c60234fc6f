/*
 * Builds a PlaceListViewModel for Koin from two repositories found in the scope.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel

internal object GuideModuleInvokeClosure1x4 : (Scope, ParametersHolder) -> PlaceListViewModel {
    /**
     * The place repository is requested by explicit type, while the category repository's type is
     * inferred from the constructor parameter. If either definition is missing, Koin throws before
     * the view model is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaceListViewModel =
        PlaceListViewModel(
            repository = scope.get<AppPlaceRepository>(),
            categoryRepository = scope.get()
        )
}
