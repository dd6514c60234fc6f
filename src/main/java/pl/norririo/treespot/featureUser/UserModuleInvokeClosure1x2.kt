/*
 * Definition building an HttpUserManager over the scope's HttpClient. It ignores any passed
 * parameters, so callers cannot supply a different client.
 */
package pl.norririo.treespot.featureUser

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.featureUser.account.manager.HttpUserManager

internal object UserModuleInvokeClosure1x2 : (Scope, ParametersHolder) -> HttpUserManager {
        override fun invoke(scope: Scope, parameters: ParametersHolder): HttpUserManager {
            return HttpUserManager(client = scope.get<HttpClient>())
        }
}
