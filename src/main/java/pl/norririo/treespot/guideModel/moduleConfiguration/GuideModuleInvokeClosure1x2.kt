/*
 * Builds a TripModifiersViewModel for a Koin definition, taking both of its repositories from the
 * calling scope.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel

internal object GuideModuleInvokeClosure1x2 : (Scope, ParametersHolder) -> TripModifiersViewModel {
    /**
     * Each scope.get() resolves by the constructor parameter's declared type. The parameters
     * holder is never read, so callers cannot pass values in.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TripModifiersViewModel =
        TripModifiersViewModel(
            categoryRepository = scope.get(),
            modifierRepresentationRepository = scope.get()
        )
}
