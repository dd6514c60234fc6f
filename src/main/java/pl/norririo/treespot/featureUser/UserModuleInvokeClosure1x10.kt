/*
 * Definition that returns a new AndroidDeviceInterceptor with no dependencies, using neither the
 * scope nor the parameters passed to it.
 */
package pl.norririo.treespot.featureUser

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core_treespot_framework.networking.AndroidDeviceInterceptor

internal object UserModuleInvokeClosure1x10 : (Scope, ParametersHolder) -> AndroidDeviceInterceptor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AndroidDeviceInterceptor {
        return AndroidDeviceInterceptor()
    }
}
