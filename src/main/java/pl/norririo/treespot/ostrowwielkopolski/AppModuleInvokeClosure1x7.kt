/*
 * Koin definition lambda that constructs a DefaultAppNavigationFactory with no arguments and reads
 * nothing from the scope or the parameters.
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.treespot.ostrowwielkopolski.navigation.DefaultAppNavigationFactory

internal object AppModuleInvokeClosure1x7 : (Scope, ParametersHolder) -> DefaultAppNavigationFactory {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DefaultAppNavigationFactory {
        // Each invocation returns a fresh instance.
        return DefaultAppNavigationFactory()
    }
}
