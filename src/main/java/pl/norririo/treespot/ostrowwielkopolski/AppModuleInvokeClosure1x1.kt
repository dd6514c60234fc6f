/*
 * Koin definition lambda that supplies BuildConfigFeatureFlags for FeatureFlags requests and
 * ignores the scope and the parameters.
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.ostrowwielkopolski.featureFlags.BuildConfigFeatureFlags

internal object AppModuleInvokeClosure1x1 : (Scope, ParametersHolder) -> FeatureFlags {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeatureFlags {
        // Nothing is constructed here, so every call hands out the same reference.
        return BuildConfigFeatureFlags
    }
}
