/*
 * Koin definition lambda that constructs an AppServiceExecutor with no arguments.
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.treespot.ostrowwielkopolski.service.AppServiceExecutor

internal object AppModuleInvokeClosure1x3 : (Scope, ParametersHolder) -> AppServiceExecutor {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppServiceExecutor {
        // Every invocation creates a new instance, and nothing is read from the scope.
        return AppServiceExecutor()
    }
}
