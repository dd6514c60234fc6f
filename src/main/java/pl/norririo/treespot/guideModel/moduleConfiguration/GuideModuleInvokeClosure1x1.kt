/*
 * A Koin definition function that builds PlaceModifiersViewModel. It takes both repositories from
 * the scope, and ignores the parameters passed at lookup.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel

internal object GuideModuleInvokeClosure1x1 : (Scope, ParametersHolder) -> PlaceModifiersViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaceModifiersViewModel =
        PlaceModifiersViewModel(
            categoryRepository = scope.get(),
            modifierRepresentationRepository = scope.get()
        )
}
