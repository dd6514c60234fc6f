/*
 * Creates a TripListViewModel for Koin from a trip repository and a category repository taken from
 * the scope.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel

internal object GuideModuleInvokeClosure1x5 : (Scope, ParametersHolder) -> TripListViewModel {
    /**
     * Arguments are resolved in order, the trip repository first and the category repository
     * second. The parameters holder is unused, so each instance is wired only from scope bindings.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TripListViewModel = TripListViewModel(
        repository = scope.get<AppTripRepository>(),
        categoryRepository = scope.get()
    )
}
